package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for Fabric API's ClientTickEvents. */
public final class ClientTickEvents {
    /** Fired at the end of every client tick. */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>();

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
