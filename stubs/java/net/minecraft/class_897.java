package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer (intermediary class_897). */
public class class_897<T extends class_1297, S extends class_10017> {
    /** updateRenderState: a player's name tag shows its name, and it wears its default skin. */
    public void method_62354(T entity, S state, float tickProgress) {
        if (entity instanceof class_1657 player) {
            // The name tag is always filled in here from the profile name, whereas the game sets
            // it only when the entity's label should show.
            state.field_53337 = class_2561.method_43470(player.method_7334().name());
            if (state instanceof class_10055 playerState) {
                playerState.field_53520 = class_1068.method_4648(player.method_5667());
            }
        }
    }
}
