package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310), for a console: one client a game,
 * a GUI of 427 x 240 scaled pixels (an 854 x 480 window at GUI scale 2), its HUD, and once it has
 * joined, the world, the local player and the tab list. Players get offline-mode UUIDs.
 */
public class class_310 {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_638 field_1687;
    public final class_327 textRenderer = new class_327();
    public final class_329 inGameHud;
    public final class_636 interactionManager = new class_636();
    public final class_897<class_1657, class_10055> playerRenderer = new class_897<>();
    private final String username;
    private final class_320 session;
    private class_634 networkHandler;

    public class_310(String username, PrintStream out) {
        instance = this;
        this.username = username;
        this.session = new class_320(offlineUuid(username));
        this.inGameHud = new class_329(this, out);
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getSession */
    public class_320 method_1548() {
        return session;
    }

    /** getNetworkHandler: null until the client joins a world. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** setScreen: the screen is initialised at the GUI size; null closes the open one. */
    public void method_1507(class_437 screen) {
        // The old screen is not told it was removed, and null leaves no screen even without a
        // world, where the game opens its title screen.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    /** Runs the task on the client thread, which is the console's only thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Joins a world where the local player stands and is listed. */
    public void joinWorld() {
        field_1687 = new class_638();
        networkHandler = new class_634();
        field_1724 = new class_746(this, field_1687, new GameProfile(session.method_44717(), username));
        addPlayer(field_1724, 0);
    }

    /** Another player joins: an entity in the world and an entry in the tab list. */
    public void join(String name, int latency) {
        addPlayer(new class_1657(field_1687, new GameProfile(offlineUuid(name), name)), latency);
    }

    public void leave(String name) {
        class_1657 player = getPlayer(name);
        player.method_5650(class_1297.class_5529.DISCARDED);
        networkHandler.removeEntry(player.method_5667());
    }

    public class_1657 getPlayer(String name) {
        for (class_1657 player : field_1687.players) {
            if (player.method_7334().name().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player named " + name);
    }

    /** One client tick: the HUD, every player, then the END_CLIENT_TICK listeners. */
    public void tick() {
        inGameHud.method_39191();
        for (class_1657 player : List.copyOf(field_1687.players)) {
            player.method_5773();
        }
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    private void addPlayer(class_1657 player, int latency) {
        field_1687.players.add(player);
        networkHandler.addEntry(new class_640(player.method_7334(), latency));
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
