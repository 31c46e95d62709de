package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's DefaultSkinHelper (intermediary class_1068): the default skin of a UUID. */
public class class_1068 {
    private static final String[] SKINS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    /** getSkinTextures: one of the nine default characters, slim or wide, picked by the UUID's hash. */
    public static class_8685 method_4648(UUID uuid) {
        int index = Math.floorMod(uuid.hashCode(), SKINS.length * 2);
        return new class_8685(SKINS[index % SKINS.length] + (index < SKINS.length ? "_slim" : "_wide"));
    }
}
