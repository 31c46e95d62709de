package net.minecraft;

/** Stand-in for Minecraft's MessageIndicator (intermediary class_7591); the console marks no lines. */
public class class_7591 {
}
