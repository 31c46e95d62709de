package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Session (intermediary class_320): the local player's identity. */
public class class_320 {
    private final UUID uuid;

    public class_320(UUID uuid) {
        this.uuid = uuid;
    }

    /** getUuidOrNull */
    public UUID method_44717() {
        return uuid;
    }
}
