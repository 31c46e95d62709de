package net.minecraft;

/** Stand-in for Minecraft's Click (intermediary class_11909): where the mouse was clicked. */
public record class_11909(double comp_4798, double comp_4799) {
}
