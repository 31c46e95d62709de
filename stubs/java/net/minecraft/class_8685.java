package net.minecraft;

/** Stand-in for Minecraft's SkinTextures (intermediary class_8685): names the skin texture a player wears. */
public record class_8685(String texture) {
}
