package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157); the mod's commands use none. */
public interface class_7157 {
}
