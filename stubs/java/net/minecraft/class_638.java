package net.minecraft;

/** Stand-in for Minecraft's ClientWorld (intermediary class_638). */
public class class_638 extends class_1937 {
    private final class_269 scoreboard = new class_269();

    public class_638() {
        super(true);
    }

    /** getScoreboard */
    public class_269 method_8428() {
        return scoreboard;
    }
}
