/*
 * Gives Mod Menu a config screen factory; each request builds a new AnonymousScreen from the
 * parent screen Mod Menu passes in.
 */
package com.prirenex.anonymousnames.integrations;

import com.prirenex.anonymousnames.client.AnonymousScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return AnonymousScreen::new;
    }
}
