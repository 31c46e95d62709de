package net.minecraft;

/** Stand-in for Minecraft's Formatting (intermediary class_124): the colours and the modifier the mod uses. */
public enum class_124 {
    /**
     * Only eight of Minecraft's Formatting constants exist here, with no codes or colour values.
     */
    field_1060, // GREEN
    field_1061, // RED
    field_1075, // AQUA
    field_1080, // GRAY
    field_1054, // YELLOW
    field_1063, // DARK_GRAY
    field_1068, // WHITE
    field_1067  // BOLD
}
