package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the local player. */
public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, class_1937 world, GameProfile profile) {
        super(world, profile);
        this.client = client;
    }

    /** sendMessage: an overlay message goes to the action bar, any other to the chat HUD. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            client.inGameHud.method_1758(message, false);
        } else {
            client.inGameHud.chatHud.method_1812(message);
        }
    }
}
