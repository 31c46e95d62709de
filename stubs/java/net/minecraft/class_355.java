package net.minecraft;

import java.util.Comparator;
import java.util.List;

/** Stand-in for Minecraft's PlayerListHud (intermediary class_355): the tab list. */
public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    /** collectPlayerEntries: the listed players by name, at most 80. */
    public List<class_640> method_48213() {
        // This sorts by name alone, whereas the game first orders entries by other keys, such as
        // game mode and team.
        return client.method_1562().method_2880().stream()
                .sorted(Comparator.comparing(entry -> entry.method_2966().name(), String.CASE_INSENSITIVE_ORDER))
                .limit(80)
                .toList();
    }

    /** getPlayerName: the display name, or else the profile name. */
    public class_2561 getPlayerName(class_640 entry) {
        class_2561 displayName = entry.method_2971();
        return displayName != null ? displayName : class_2561.method_43470(entry.method_2966().name());
    }
}
