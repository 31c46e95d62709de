package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for Fabric API's KeyBindingHelper. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** The binding already answers its key from its construction on; the console has no controls menu to list it in. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
