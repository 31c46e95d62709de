/*
 * Registers a Fabric client entrypoint whose onInitializeClient body is empty, so it does no
 * setup.
 */
package com.prirenex.anonymousnames.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-side entrypoint for Fabric.
 */
public class AnonymousNamesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
