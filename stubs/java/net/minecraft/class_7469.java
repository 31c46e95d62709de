package net.minecraft;

/** Stand-in for Minecraft's MessageSignatureData (intermediary class_7469): a player's chat line carries one; its bytes are not modelled. */
public class class_7469 {
}
