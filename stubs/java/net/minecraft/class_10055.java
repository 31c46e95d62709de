package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055). */
public class class_10055 extends class_10017 {
    /** skinTextures */
    public class_8685 field_53520;
}
