package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the tab list's entries. */
public class class_634 {
    private final Map<UUID, class_640> entries = new LinkedHashMap<>();

    /** getPlayerList */
    public Collection<class_640> method_2880() {
        return entries.values();
    }

    public void addEntry(class_640 entry) {
        entries.put(entry.method_2966().id(), entry);
    }

    public void removeEntry(UUID uuid) {
        entries.remove(uuid);
    }
}
