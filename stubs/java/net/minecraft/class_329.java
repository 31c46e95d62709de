package net.minecraft;

import java.io.PrintStream;

/**
 * Stand-in for Minecraft's InGameHud (intermediary class_329): the chat, boss bars and tab list, and
 * the title, subtitle and action bar, which fade out after the game's default times.
 */
public class class_329 {
    public final class_338 chatHud;
    public final class_337 bossBarHud;
    public final class_355 playerListHud;
    public class_2561 overlayMessage;
    public class_2561 title;
    public class_2561 subtitle;
    private int overlayRemaining;
    private int titleRemaining;

    public class_329(class_310 client, PrintStream out) {
        chatHud = new class_338(out);
        bossBarHud = new class_337(client);
        playerListHud = new class_355(client);
    }

    /** The HUD's per-tick update: counts the title and action bar down. */
    public void method_39191() {
        if (overlayRemaining > 0 && --overlayRemaining == 0) {
            overlayMessage = null;
        }
        if (titleRemaining > 0 && --titleRemaining == 0) {
            title = null;
            subtitle = null;
        }
    }

    /** setOverlayMessage: the action bar, shown for 60 ticks. */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
        overlayRemaining = 60;
    }

    /** setTitle: shown for 100 ticks (fade in, stay, fade out). */
    public void method_34004(class_2561 title) {
        this.title = title;
        titleRemaining = 100;
    }

    /** setSubtitle: shown with the title. */
    public void method_34002(class_2561 subtitle) {
        this.subtitle = subtitle;
    }
}
