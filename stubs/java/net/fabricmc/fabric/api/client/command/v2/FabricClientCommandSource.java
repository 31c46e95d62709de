package net.fabricmc.fabric.api.client.command.v2;

/** Stand-in for Fabric API's FabricClientCommandSource; the mod's commands ask nothing of it. */
public interface FabricClientCommandSource {
}
