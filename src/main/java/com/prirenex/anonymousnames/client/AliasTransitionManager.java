package com.prirenex.anonymousnames.client;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages smooth scramble-reveal transitions when an alias changes.
 *
 * When AliasManager.swapAliases() is called, this class records a Transition
 * for each affected UUID.  AliasManager.getDisplayAlias() calls
 * getTransitionFrame() for UUIDs that have a pending transition,
 * replacing the normal AliasAnimator output while the transition runs.
 *
 * Transition animation description:
 *   - Characters from left to right gradually lock into the new alias string.
 *   - Not-yet-locked characters show random noise from NOISE_CHARS.
 *
 * After TRANSITION_TICKS ticks the transition clears and the display falls
 * back to the normal AliasAnimator.animate() behaviour.
 */
public class AliasTransitionManager {

    private static final AliasTransitionManager INSTANCE = new AliasTransitionManager();

    /** How many ticks one transition takes. */
    private static final int TRANSITION_TICKS = 8;

    private static final char[] NOISE_CHARS = {
        '#','@','!','%','?','X','Z','0','1','*','~','^'
    };

    private final Map<UUID, Transition> transitions = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private long currentTick = 0;

    private AliasTransitionManager() {}

    public static AliasTransitionManager getInstance() {
        return INSTANCE;
    }

    /** Advance all active transitions and prune completed ones. */
    public void tick() {
        currentTick++;
        if (transitions.isEmpty()) return;
        Iterator<Map.Entry<UUID, Transition>> it = transitions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Transition> entry = it.next();
            Transition t = entry.getValue();
            // Pruning during iteration is allowed here because the ConcurrentHashMap iterator
            // supports remove.
            t.ticksElapsed++;
            if (t.ticksElapsed >= TRANSITION_TICKS) {
                it.remove();
            }
        }
    }

    /**
     * Start a smooth scramble transition for the given UUID.
     * Replaces any in-progress transition for the same UUID.
     *
     * @param uuid      The player this transition applies to.
     * @param oldAlias  The alias the player had before the swap.
     * @param newAlias  The alias the player will permanently have.
     */
    public void startTransition(UUID uuid, String oldAlias, String newAlias) {
        if (oldAlias == null || newAlias == null) return;
        // Identical aliases get no transition, so the display stays on the normal animation.
        if (oldAlias.equals(newAlias)) return;  // nothing to animate
        // An existing entry for this UUID is replaced, restarting its progress from tick 0.
        transitions.put(uuid, new Transition(oldAlias, newAlias));
    }

    /**
     * Get the animated display for a UUID that has a pending transition.
     *
     * @param uuid        Player UUID.
     * @param stableAlias The player's current stable alias (already the swapped value).
     * @return Either the transition frame (if active) or the stable alias (no transition).
     */
    public String getTransitionFrame(UUID uuid, String stableAlias) {
        Transition t = transitions.get(uuid);
        if (t == null) return stableAlias;

        // Interpolate: lock in characters of newAlias from left to right based on progress
        String target = t.newAlias;
        float progress = t.ticksElapsed / (float) TRANSITION_TICKS;
        // Example: a 10-character alias at tick 3 gives progress 0.375, so 3 characters are
        // revealed; at tick 0 the whole string is noise.
        int revealedCount = (int)(target.length() * progress);

        // The frame always has the new alias's length, whatever the length of the old alias.
        char[] result = new char[target.length()];
        for (int i = 0; i < target.length(); i++) {
            if (i < revealedCount) {
                result[i] = target.charAt(i);
            } else {
                // Noise is re-rolled on every call, so unrevealed slots change every render,
                // unlike AliasAnimator's cached frames.
                result[i] = NOISE_CHARS[random.nextInt(NOISE_CHARS.length)];
            }
        }
        return new String(result);
    }

    /** True if the given UUID has an active transition. */
    public boolean hasTransition(UUID uuid) {
        return transitions.containsKey(uuid);
    }

    /** Clear all active transitions. */
    public void reset() {
        transitions.clear();
    }

    private static class Transition {
        final String oldAlias;
        final String newAlias;
        int ticksElapsed = 0;

        Transition(String oldAlias, String newAlias) {
            this.oldAlias   = oldAlias;
            this.newAlias   = newAlias;
        }
    }
}
