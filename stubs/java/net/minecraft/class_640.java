package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry (intermediary class_640): one row of the tab list. */
public class class_640 {
    private final GameProfile profile;
    private final int latency;

    public class_640(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getDisplayName: null, as no server here sets one. */
    public class_2561 method_2971() {
        return null;
    }

    /** getSkinTextures: a profile without textures wears its default skin. */
    public class_8685 method_52810() {
        return class_1068.method_4648(profile.id());
    }

    /** getLatency */
    public int method_2959() {
        return latency;
    }
}
