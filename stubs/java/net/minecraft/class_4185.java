package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (intermediary class_4185). */
public class class_4185 {
    private final class_4241 onPress;
    private class_2561 message;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_7840 builder) {
        onPress = builder.onPress;
        message = builder.message;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        // There is no active or visible check here; the game's widget ignores the mouse when
        // either is off.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void press() {
        onPress.onPress(this);
    }

    void render(class_332 context) {
        context.drawButton(message.getString(), x, y, width, height);
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder: 150 x 20 at (0, 0) unless told otherwise. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** position */
        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** size */
        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
