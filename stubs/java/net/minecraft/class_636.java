package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636). */
public class class_636 {
    /** attackEntity: the attack would go to the server, which the console has not got. */
    public void method_2918(class_1657 player, class_1297 target) {
    }
}
