package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's KeyBinding (intermediary class_304). */
public class class_304 {
    private static final Map<Integer, class_304> BY_CODE = new HashMap<>();

    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // The translation key, type and category are ignored; only the code is kept, to route
        // presses.
        BY_CODE.put(code, this);
    }

    /** A key went down: the binding on that key code counts one press. */
    public static void onKeyPressed(int code) {
        class_304 binding = BY_CODE.get(code);
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    /** wasPressed: true once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Category */
    public record class_11900(class_2960 id) {
        /** create */
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
