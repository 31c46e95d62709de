package net.minecraft;

/** Stand-in for Minecraft's EntityRenderState (intermediary class_10017). */
public class class_10017 {
    /** displayName: the name tag. */
    public class_2561 field_53337;
}
