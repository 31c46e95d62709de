package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's Scoreboard (intermediary class_269): the score holders it knows, by name. */
public class class_269 {
    private final Map<String, class_9015> holders = new LinkedHashMap<>();

    /** getKnownScoreHolders */
    public Collection<class_9015> method_1178() {
        return holders.values();
    }

    public void addHolder(class_9015 holder) {
        holders.putIfAbsent(holder.method_5820(), holder);
    }
}
