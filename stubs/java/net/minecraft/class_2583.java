package net.minecraft;

/** Stand-in for Minecraft's Style (intermediary class_2583): a colour and the bold flag. */
public record class_2583(class_124 color, boolean bold) {
    public static final class_2583 EMPTY = new class_2583(null, false);

    /** BOLD sets the flag; any other formatting is a colour and replaces the current one. */
    public class_2583 withFormatting(class_124 formatting) {
        return formatting == class_124.field_1067 ? new class_2583(color, true) : new class_2583(formatting, bold);
    }
}
