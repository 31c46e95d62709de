package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (intermediary class_332): draws with Java2D into an image at
 * twice the GUI scale, and records every text and button it draws, in order.
 */
public class class_332 {
    private static final int SCALE = 2;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(SCALE, SCALE);
        graphics.setFont(class_327.FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage getImage() {
        return image;
    }

    /** The lines "text: ..." and "button: LABEL x y w h", in the order drawn. */
    public List<String> getDrawn() {
        return drawn;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawHorizontalLine, both ends included */
    public void method_51738(int x1, int x2, int y, int color) {
        method_25294(x1, y, x2 + 1, y + 1, color);
    }

    /** drawVerticalLine, both ends left out */
    public void method_51742(int x, int y1, int y2, int color) {
        method_25294(x, y1 + 1, x + 1, y2, color);
    }

    /** drawTextWithShadow */
    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        String plain = class_327.strip(text);
        drawn.add("text: " + plain);
        drawText(plain, x, y, color);
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        // This replaces any earlier clip instead of intersecting with it, as the game's scissor
        // stack does, so nested scissors are not kept.
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    /** disableScissor */
    public void method_44380() {
        graphics.setClip(null);
    }

    /** A button's face with its label centred on it. */
    public void drawButton(String label, int x, int y, int width, int height) {
        drawn.add("button: " + label + " " + x + " " + y + " " + width + " " + height);
        method_25294(x, y, x + width, y + height, 0xFF6F6F6F);
        method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3A3A3A);
        int textWidth = graphics.getFontMetrics().stringWidth(label);
        drawText(label, x + (width - textWidth) / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    private void drawText(String text, int x, int y, int color) {
        int baseline = y + graphics.getFontMetrics().getAscent() - 1;
        // The shadow here is always the same dark grey, whereas the game darkens the text's own
        // colour.
        graphics.setColor(new Color(0x3F3F3F));
        graphics.drawString(text, x + 1, baseline + 1);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
    }
}
