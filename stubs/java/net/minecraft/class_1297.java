package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity (intermediary class_1297). */
public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** tick: nothing moves in the console. */
    public void method_5773() {
    }

    /** remove: the entity leaves its world. */
    public void method_5650(class_5529 reason) {
        world.players.remove(this);
    }

    /** RemovalReason */
    public enum class_5529 {
        DISCARDED
    }
}
