package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerEntity (intermediary class_1657); a remote player in the console. */
public class class_1657 extends class_1309 {
    private final GameProfile profile;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.id());
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public void method_5650(class_5529 reason) {
        super.method_5650(reason);
    }
}
