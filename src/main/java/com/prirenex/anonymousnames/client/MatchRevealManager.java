/*
 * Shows every current alias and real name pair in chat at the end of a match, one line at a time.
 * triggerReveal snapshots the pairs of players AnonymousManager says to anonymize, flushes pending
 * kill reveals so they print first, sends a header with the count and arms the queue. tick then
 * emits one line each TICKS_PER_LINE ticks after a configured delay and ends with a footer,
 * clearing the state. The queue, index, tick counter and in-progress flag are shared between these
 * two methods and reset.
 */
package com.prirenex.anonymousnames.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the end-of-match reveal.
 *
 * On trigger, shows all (alias → realName) mappings one by one in chat,
 * TICKS_PER_LINE ticks apart.
 */
public class MatchRevealManager {

    private static final MatchRevealManager INSTANCE = new MatchRevealManager();
    private static final Logger LOGGER = LoggerFactory.getLogger("anonymousnames");

    // State
    private final Map<String, String> revealSnapshot = new LinkedHashMap<>(); // alias -> realName
    private boolean  revealInProgress  = false;
    private int      revealIndex       = 0;
    /**
     * Counts ticks since the last line was sent; triggerReveal starts it below zero to add the
     * initial delay.
     */
    private int      revealTickCounter = 0;
    private List<Map.Entry<String, String>> revealQueue = new ArrayList<>();

    // Ticks between each line reveal
    private static final int TICKS_PER_LINE = 6;

    // Tick counter
    private long currentTick = 0;

    private MatchRevealManager() {}

    public static MatchRevealManager getInstance() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    public void tick() {
        currentTick++;

        // Idle ticks only advance the counter.
        if (!revealInProgress) return;

        revealTickCounter++;

        // With a Match Reveal Delay of D, TICKS_PER_LINE 6 and three entries, lines appear at ticks
        // D + 6, D + 12 and D + 18 after the trigger, and the footer at tick D + 24.
        if (revealTickCounter < TICKS_PER_LINE) return;
        // Resetting to zero after each step keeps lines exactly TICKS_PER_LINE ticks apart,
        // whatever the starting delay.
        revealTickCounter = 0;

        // The index is checked before a line is fetched, so the footer arrives one full interval
        // after the last line.
        if (revealIndex >= revealQueue.size()) {
            // Finished — send footer
            sendFooter();
            revealInProgress = false;
            revealQueue.clear();
            revealIndex = 0;
            return;
        }

        Map.Entry<String, String> entry = revealQueue.get(revealIndex);
        sendRevealLine(entry.getKey(), entry.getValue(), revealIndex);
        revealIndex++;
    }

    // -------------------------------------------------------------------------
    // Trigger
    // -------------------------------------------------------------------------

    /**
     * Capture all currently tracked mappings and begin revealing them.
     */
    public void triggerReveal() {
        if (!AnonymousConfig.getInstance().isMatchRevealEnabled()) return;

        class_310 client = class_310.method_1551();
        // Without a local player there is no chat to send to, so nothing is snapshotted or
        // started.
        if (client.field_1724 == null) return;

        // Snapshot current mappings
        revealSnapshot.clear();
        Collection<TrackedPlayer> tracked = PlayerTracker.getInstance().getTrackedPlayers();

        boolean anyAdded = false;
        for (TrackedPlayer player : tracked) {
            // Pairs are keyed by alias taken from AliasManager, so two players sharing an alias
            // give one line with the later real name, and the header count counts distinct
            // aliases.
            if (AnonymousManager.getInstance().shouldAnonymize(player.getUuid())) {
                String alias = AliasManager.getInstance().getAlias(player.getUuid());
                revealSnapshot.put(alias, player.getRealName());
                anyAdded = true;
            }
        }

        // The previous snapshot is already cleared here, so an empty trigger also drops it, but a
        // reveal already in progress keeps running on its own queue.
        if (!anyAdded) {
            sendFeedback(client, "No anonymous players to reveal.");
            return;
        }

        // Flush pending kill reveals first so they don't collide
        KillRevealManager.getInstance().flushAll();

        // Build the queue
        revealQueue = new ArrayList<>(revealSnapshot.entrySet());
        // Triggering again mid-reveal replaces the queue and restarts from the first line.
        revealIndex  = 0;
        // Starting below zero makes the first line wait the Match Reveal Delay.
        revealTickCounter = -AnonymousConfig.getInstance().getMatchRevealDelayTicks();
        revealInProgress  = true;

        // Send header
        sendHeader(client, revealSnapshot.size());
    }

    // -------------------------------------------------------------------------
    // Message sending
    // -------------------------------------------------------------------------

    private void sendHeader(class_310 client, int count) {
        // An empty message serves as a blank spacer line before the header.
        client.field_1724.method_7353(class_2561.method_43470(""), false);
        client.field_1724.method_7353(
            class_2561.method_43470("━━━ ")
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("MATCH REVEAL")
                    .method_27695(class_124.field_1068, class_124.field_1067))
                .method_10852(class_2561.method_43470(" (" + count + " players) ━━━")
                    .method_27692(class_124.field_1063)),
            false
        );
    }

    private void sendRevealLine(String alias, String realName, int index) {
        class_310 client = class_310.method_1551();
        // A line skipped for lack of a player is not retried, because tick still advances the
        // index.
        if (client.field_1724 == null) return;

        class_2561 line = class_2561.method_43470("  ")
            .method_10852(class_2561.method_43470(alias).method_27692(class_124.field_1061))
            .method_10852(class_2561.method_43470("  →  ").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(realName).method_27692(class_124.field_1054));

        // Sent unmasked so the real name is not replaced by its alias again.
        IdentityFilter.sendUnmasked(client.field_1724, line);
    }

    private void sendFooter() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        client.field_1724.method_7353(
            class_2561.method_43470("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                .method_27692(class_124.field_1063),
            false
        );
    }

    private void sendFeedback(class_310 client, String message) {
        // Without a local player the feedback is silently dropped.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                class_2561.method_43470("[AnonymousNames] " + message)
                    .method_27692(class_124.field_1080),
                false
            );
        }
    }

    // -------------------------------------------------------------------------
    // State queries
    // -------------------------------------------------------------------------

    public boolean isRevealInProgress() {
        return revealInProgress;
    }

    /**
     * The tick counter is left running; everything else returns to the idle state.
     */
    public void reset() {
        revealSnapshot.clear();
        revealQueue.clear();
        revealInProgress  = false;
        revealIndex       = 0;
        revealTickCounter = 0;
    }
}
