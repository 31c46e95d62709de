package com.prirenex.anonymousnames.client;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_9015;

/**
 * Maintains a registry of all players currently known to the client.
 *
 * Players are discovered from the tab list and the scoreboard.
 */
public class PlayerTracker {

    private static final PlayerTracker INSTANCE = new PlayerTracker();

    // Primary registry: UUID -> TrackedPlayer
    private final Map<UUID, TrackedPlayer> players = new ConcurrentHashMap<>();

    // Pre-computed unmodifiable view for efficient iteration
    private final Collection<TrackedPlayer> playersView = Collections.unmodifiableCollection(players.values());

    // Tick counter for periodic cleanup
    private long currentTick = 0;

    private PlayerTracker() {}

    public static PlayerTracker getInstance() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    public void tick() {
        currentTick++;

        // Periodic cleanup every 200 ticks.
        if (currentTick % 200 == 0) {
            cleanup();
        }
    }

    /**
     * Perform a global sync of all tracked players from the tab list and scoreboard.
     */
    public void syncSpecialSources() {
        class_310 client = class_310.method_1551();
        // A sync needs both a loaded world and a network handler, otherwise it does nothing.
        if (client.field_1687 == null || client.method_1562() == null) {
            return;
        }

        // 1. Tab list (core registry)
        for (class_640 entry : client.method_1562().method_2880()) {
            track(entry.method_2966().id(), entry.method_2966().name());
        }

        // 2. Scoreboard (fallback for tab-list-only players)
        class_269 scoreboard = client.field_1687.method_8428();
        for (class_9015 scoreHolder : scoreboard.method_1178()) {
            String name = scoreHolder.method_5820();
            // Scoreboard entries have no real UUID, so one is derived from the name.
            if (name != null && name.length() >= 3 && name.length() <= 16 && !name.contains(" ")) {
                // Derived only from the name bytes, so the same name always gives the same key.
                // That key is separate from any tab-list entry keyed by profile id.
                track(UUID.nameUUIDFromBytes(name.getBytes()), name);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Mutation
    // -------------------------------------------------------------------------

    /**
     * Track a player by UUID and real name.
     * If the player already exists, updates their lastSeenTick.
     * If new, assigns an alias and registers them.
     *
     * @param uuid     The player's UUID
     * @param realName The player's real Minecraft name
     */
    public void track(UUID uuid, String realName) {
        if (uuid == null || realName == null) {
            return;
        }

        TrackedPlayer player = players.get(uuid);

        // The real name is recorded only when the entry is created, and later calls never change
        // it.
        if (player == null) {
            String alias = AliasManager.getInstance().getAlias(uuid);
            player = new TrackedPlayer(uuid, realName, alias, currentTick);
            players.put(uuid, player);
        } else {
            player.setLastSeenTick(currentTick);

            // Update the tracked entry if AliasManager now returns a different alias.
            String currentAlias = AliasManager.getInstance().getAlias(uuid);
            // The stored alias follows AliasManager on every sighting, so alias changes reach the
            // filter.
            if (!currentAlias.equals(player.getAlias())) {
                player.setAlias(currentAlias);
            }
        }
    }

    /**
     * Marks a player as recently seen.
     * Does not create a new entry.
     *
     * @param uuid UUID to touch
     */
    public void markSeen(UUID uuid) {
        // An unknown UUID is ignored, and a known one is only refreshed, never removed.
        TrackedPlayer player = players.get(uuid);
        if (player != null) {
            player.setLastSeenTick(currentTick);
        }
    }

    /**
     * Removes players who haven't been seen in 1200 ticks.
     */
    private void cleanup() {
        // Removing through the iterator is allowed while iterating a ConcurrentHashMap.
        Iterator<Map.Entry<UUID, TrackedPlayer>> it = players.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, TrackedPlayer> entry = it.next();
            // The check is strict: at the cleanup on tick 1400, an entry last seen at tick 199 is
            // removed and one seen at tick 200 survives.
            if (currentTick - entry.getValue().getLastSeenTick() > 1200) {
                it.remove();
            }
        }
    }

    // -------------------------------------------------------------------------
    // Queries
    // -------------------------------------------------------------------------

    /**
     * Get a tracked player by UUID.
     *
     * @param uuid The UUID to look up
     * @return TrackedPlayer or null if not tracked
     */
    public TrackedPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    /**
     * Get an unmodifiable view of all currently tracked players.
     *
     * @return All tracked players
     */
    public Collection<TrackedPlayer> getTrackedPlayers() {
        // Live read-only view, so later adds and removals show through it. Callers copy it before
        // sorting.
        return playersView;
    }

    /**
     * @return The number of currently tracked players
     */
    public int getTrackedCount() {
        return players.size();
    }
}
