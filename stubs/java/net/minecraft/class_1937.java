package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's World (intermediary class_1937): the players in it. */
public class class_1937 {
    public final List<class_1657> players = new ArrayList<>();
    private final boolean isClient;

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    /** isClient */
    public boolean method_8608() {
        return isClient;
    }
}
