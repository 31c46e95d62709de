package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's Event: the listeners of one callback, in the order registered. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The host calls each of these in turn when the event happens. */
    public List<T> listeners() {
        // Fabric's Event offers invoker() rather than exposing its listener list.
        return listeners;
    }
}
