package net.minecraft;

/** Stand-in for Minecraft's TextContent (intermediary class_7417): what one text node says by itself. */
public interface class_7417 {
    String asString();
}
