/*
 * Holds kill reveals keyed by alias, each due a set number of ticks after it is scheduled, and
 * prints "alias was actually realName" to the local player's chat once it is due. The counter
 * advanced by tick is the only clock: every fifth tick processReveals sends and removes the due
 * entries. flushAll sends every pending entry at once, due or not, under a header line. Each
 * reveal line goes through IdentityFilter.sendUnmasked so the chat filter leaves the real name
 * visible.
 */
package com.prirenex.anonymousnames.client;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages kill-reveal showcases.
 */
public class KillRevealManager {

    private static final KillRevealManager INSTANCE = new KillRevealManager();
    private static final Logger LOGGER = LoggerFactory.getLogger("anonymousnames");

    // Alias -> PendingReveal
    private final Map<String, PendingReveal> pendingReveals = new LinkedHashMap<>();

    // Tick counter
    private long currentTick = 0;

    private KillRevealManager() {}

    public static KillRevealManager getInstance() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    public void tick() {
        currentTick++;
        // Due entries are only checked every fifth tick, so a reveal can arrive up to four ticks
        // late: one due at tick 103 is sent at tick 105.
        if (currentTick % 5 == 0) {
            processReveals();
        }
    }

    // -------------------------------------------------------------------------
    // Schedule a reveal
    // -------------------------------------------------------------------------

    public void scheduleReveal(UUID victimUuid, String victimAlias, String realName) {
        if (!AnonymousConfig.getInstance().isKillRevealEnabled()) return;
        if (victimAlias == null || realName == null) return;
        // When the alias already equals the real name there is nothing hidden to reveal.
        if (victimAlias.equals(realName)) return; // don't reveal raw names

        int delayTicks = AnonymousConfig.getInstance().getKillRevealDelayTicks();
        // The due time is absolute on this manager's counter: scheduled at tick 100 with a delay
        // of 60, the reveal is due at tick 160.
        PendingReveal reveal = new PendingReveal(victimUuid, victimAlias, realName, currentTick + delayTicks);
        // Keying by alias means scheduling the same alias again replaces the earlier reveal and
        // its due time, while LinkedHashMap keeps its original place in the order.
        pendingReveals.put(victimAlias, reveal);

        LOGGER.debug("[AnonymousNames] Scheduled reveal: {} -> {} in {} ticks", victimAlias, realName, delayTicks);
    }

    // -------------------------------------------------------------------------
    // Tick-driven reveal processing
    // -------------------------------------------------------------------------

    private void processReveals() {
        class_310 client = class_310.method_1551();
        // Without a local player nothing is removed, so due reveals wait and are sent on the first
        // check after the player exists.
        if (client.field_1724 == null) return;

        Iterator<Map.Entry<String, PendingReveal>> it = pendingReveals.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PendingReveal> entry = it.next();
            PendingReveal reveal = entry.getValue();

            if (currentTick >= reveal.revealAtTick) {
                sendRevealMessage(client, reveal);
                // Removing through the iterator is what allows deleting entries while walking the
                // map.
                it.remove();
            }
        }
    }

    private void sendRevealMessage(class_310 client, PendingReveal reveal) {
        // The scheduling tick is rebuilt by subtracting the current configured delay, so the
        // figure is only exact if that setting did not change: due at 160 with delay 60 and sent
        // at 165 gives 65 ticks, 3.25 seconds. It feeds only the log line.
        long ticksAgo = currentTick - (reveal.revealAtTick - AnonymousConfig.getInstance().getKillRevealDelayTicks());
        float secondsAgo = ticksAgo / 20f;

        class_2561 message = class_2561.method_43470("")
            .method_10852(class_2561.method_43470("► ").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(reveal.alias).method_27692(class_124.field_1061))
            .method_10852(class_2561.method_43470(" was actually ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(reveal.realName)
                .method_27695(class_124.field_1054, class_124.field_1067));

        // Sent unmasked, so the real name reaches the chat
        IdentityFilter.sendUnmasked(client.field_1724, message);

        LOGGER.debug("[AnonymousNames] Revealed {} = {} ({} seconds after kill)",
            reveal.alias, reveal.realName, secondsAgo);
    }

    // -------------------------------------------------------------------------
    // Manual flush
    // -------------------------------------------------------------------------

    public void flushAll() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        if (pendingReveals.isEmpty()) return;

        // Send a batch header
        client.field_1724.method_7353(
            class_2561.method_43470("── Kill Reveal ──")
                .method_27692(class_124.field_1063),
            false
        );

        // Sends in scheduling order, ignoring revealAtTick, so reveals not yet due are shown
        // early.
        for (PendingReveal reveal : pendingReveals.values()) {
            sendRevealMessage(client, reveal);
        }
        // Clearing after the loop leaves nothing for processReveals to send a second time.
        pendingReveals.clear();

        LOGGER.debug("[AnonymousNames] Flushed all pending reveals.");
    }

    public boolean hasPendingReveals() {
        return !pendingReveals.isEmpty();
    }

    public int getPendingCount() {
        return pendingReveals.size();
    }

    /**
     * The tick counter keeps running, so reveals scheduled later stay relative to it.
     */
    public void reset() {
        pendingReveals.clear();
        LOGGER.debug("[AnonymousNames] KillRevealManager reset.");
    }

    // -------------------------------------------------------------------------
    // Inner types
    // -------------------------------------------------------------------------

    private static class PendingReveal {
        final UUID   uuid;
        final String alias;
        final String realName;
        final long   revealAtTick;

        PendingReveal(UUID uuid, String alias, String realName, long revealAtTick) {
            this.uuid          = uuid;
            this.alias         = alias;
            this.realName      = realName;
            this.revealAtTick  = revealAtTick;
        }
    }
}
