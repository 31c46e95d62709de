package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's BossBarHud (intermediary class_337). */
public class class_337 {
    private final class_310 client;
    private Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    public class_337(class_310 client) {
        this.client = client;
    }

    /** A boss bar the server shows. */
    public void addBossBar(class_345 bar) {
        field_2060.put(UUID.randomUUID(), bar);
    }

    /** render: each bar's name, centred, one under another. */
    public void method_1796(class_332 context) {
        int y = 3;
        // Only the names are drawn here; the game also draws each bar's progress strip under its
        // name.
        for (class_345 bar : field_2060.values()) {
            String name = bar.method_5414().getString();
            int x = (class_310.WIDTH - client.textRenderer.method_1727(name)) / 2;
            context.method_25303(client.textRenderer, name, x, y, 0xFFFFFFFF);
            y += 19;
        }
    }
}
