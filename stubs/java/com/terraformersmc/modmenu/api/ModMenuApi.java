package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint of a mod. */
public interface ModMenuApi {
    /** A mod without a settings screen offers none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
