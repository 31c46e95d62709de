package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Stand-in for Minecraft's TextRenderer (intermediary class_327): a Java2D font the size of the game's. */
public class class_327 {
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    /** getWidth, in GUI pixels; section-sign formatting codes take no room. */
    public int method_1727(String text) {
        // Widths come from Java2D's sans-serif metrics rather than the game's own glyph widths, so
        // they can differ from in-game widths.
        return METRICS.stringWidth(strip(text));
    }

    static String strip(String text) {
        return text.replaceAll("§.", "");
    }
}
