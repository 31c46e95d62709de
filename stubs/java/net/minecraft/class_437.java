package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (intermediary class_437): a screen whose children are buttons. */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): the screen takes the client's size and renderer, then builds itself. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** clearChildren */
    protected void method_37067() {
        children.clear();
    }

    /** addDrawableChild */
    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** render: draws the children. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // No background is drawn first, whereas the game's screen renders one before its children.
        for (class_4185 child : children) {
            child.render(context);
        }
    }

    /** mouseClicked: the first child under the point takes the click. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 child : children) {
            // The click goes straight to the first child under the point, and focus and dragging
            // are not set as they are in the game.
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                child.press();
                return true;
            }
        }
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
