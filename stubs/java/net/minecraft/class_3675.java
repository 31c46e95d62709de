package net.minecraft;

/** Stand-in for Minecraft's InputUtil (intermediary class_3675). */
public class class_3675 {
    /** Type */
    public enum class_307 {
        /**
         * Only KEYSYM is defined here; the game's enum also has scan code and mouse types.
         */
        field_1668 // KEYSYM
    }
}
