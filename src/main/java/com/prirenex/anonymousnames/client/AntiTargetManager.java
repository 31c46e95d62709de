package com.prirenex.anonymousnames.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Anti-Target Manager.
 *
 * <p>Implements two deception techniques:</p>
 *
 * <ol>
 *   <li><b>Alias Reshuffle</b> – Periodically shuffles the anonymised
 *       players and swaps the aliases of each resulting pair.</li>
 *   <li><b>Fake Ping Randomization</b> – Periodically assigns fake ping
 *       values from a fixed set of buckets (12 ms – 280 ms) to tracked
 *       players.</li>
 * </ol>
 *
 * <p>All data is purely client-side.</p>
 */
public class AntiTargetManager {

    /**
     * Created eagerly; all callers share this one instance.
     */
    private static final AntiTargetManager INSTANCE = new AntiTargetManager();
    private static final Logger LOGGER = LoggerFactory.getLogger("anonymousnames");

    /** Counter incremented on every tick to gate periodic events. */
    private long currentTick = 0;

    /** Map of player UUID → assigned fake ping (ms). */
    private final Map<UUID, Integer> fakePingMap = new ConcurrentHashMap<>();

    /** Realistic ping bucket choices (ms). */
    private static final int[] PING_BUCKETS = {
        12, 18, 22, 28, 35, 42, 55, 68, 75, 88, 102, 115, 124, 138, 155, 172, 190, 210, 245, 280
    };

    private final Random random = new Random();

    private AntiTargetManager() {}

    public static AntiTargetManager getInstance() {
        return INSTANCE;
    }

    // ── Per-tick ──────────────────────────────────────────────────────────────

    public void tick() {
        // Counts even while disabled, so the intervals stay tied to total ticks; only reset() sets
        // it back to zero.
        currentTick++;
        AnonymousConfig config = AnonymousConfig.getInstance();

        if (!config.isAntiTargetEnabled()) return;

        // Alias reshuffle
        if (config.isAliasReshuffleEnabled()) {
            int reshuffleTicks = config.getAliasReshuffleIntervalTicks();
            // Fires on multiples of the interval (1200 fires at 1200, 2400, ...); an interval of 0
            // would throw ArithmeticException on %.
            if (currentTick % reshuffleTicks == 0) {
                reshuffleAliases();
            }
        }

        // Fake ping refresh
        if (config.isFakePingEnabled()) {
            int pingRefreshTicks = config.getFakePingRefreshTicks();
            if (currentTick % pingRefreshTicks == 0) {
                refreshFakePings();
            }
        }
    }

    /**
     * Shuffles the anonymised players and swaps the aliases of each
     * consecutive pair whose aliases differ.
     */
    private void reshuffleAliases() {
        List<TrackedPlayer> players = new ArrayList<>();
        for (TrackedPlayer p : PlayerTracker.getInstance().getTrackedPlayers()) {
            if (AnonymousManager.getInstance().shouldAnonymize(p.getUuid())) {
                players.add(p);
            }
        }
        // Fewer than two anonymised players leaves no pair to swap.
        if (players.size() < 2) return;

        // Shuffle and swap pairs
        Collections.shuffle(players, random);
        int swapCount = 0;
        // With an odd count, the last player in shuffled order keeps its alias this round.
        for (int i = 0; i + 1 < players.size(); i += 2) {
            TrackedPlayer a = players.get(i);
            TrackedPlayer b = players.get(i + 1);
            UUID uuidA = a.getUuid();
            UUID uuidB = b.getUuid();
            String aliasA = AliasManager.getInstance().getAlias(uuidA);
            String aliasB = AliasManager.getInstance().getAlias(uuidB);
            // Pairs that already share an alias are skipped; swapping them would change nothing.
            if (!aliasA.equals(aliasB)) {
                AliasManager.getInstance().swapAliases(uuidA, uuidB, aliasA, aliasB);
                // Update cached alias on TrackedPlayer objects
                a.setAlias(aliasB);
                b.setAlias(aliasA);
                swapCount++;
            }
        }
        LOGGER.debug("[AnonymousNames] Reshuffled {} alias pairs.", swapCount);
    }

    /**
     * Assigns new random fake ping values to all tracked players.
     * Use {@link #getFakePing(UUID)} to get the spoofed ping.
     */
    private void refreshFakePings() {
        for (TrackedPlayer player : PlayerTracker.getInstance().getTrackedPlayers()) {
            int fakePing = PING_BUCKETS[random.nextInt(PING_BUCKETS.length)];
            // Overwrites entries for current players only; entries for players no longer tracked
            // stay until reset().
            fakePingMap.put(player.getUuid(), fakePing);
        }
    }

    // ── Query API ─────────────────────────────────────────────────────────────

    /** Returns the fake ping for a player, or -1 if not set or disabled. */
    public int getFakePing(UUID uuid) {
        AnonymousConfig config = AnonymousConfig.getInstance();
        if (!config.isAntiTargetEnabled() || !config.isFakePingEnabled()) return -1;
        // -1 means no value, both when the feature is off and when the player has no entry yet.
        return fakePingMap.getOrDefault(uuid, -1);
    }

    /** Clears all fake ping entries and resets the tick counter. */
    public void reset() {
        fakePingMap.clear();
        currentTick = 0;
    }
}
