package com.prirenex.anonymousnames.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks the player's current combat engagements.
 *
 * Any entity that has recently been damaged by, or has damaged, the
 * local player is kept in the map until its entry expires.
 */
public class CombatTracker {

    private static final CombatTracker INSTANCE  = new CombatTracker();
    private static final Logger        LOGGER    = LoggerFactory.getLogger("anonymousnames");

    // Map of UUID -> last tick they were involved in combat
    private final Map<UUID, Long> lastHitTick = new ConcurrentHashMap<>();

    // Tick counter
    private long currentTick = 0;

    // Whether the player is currently "in combat" (any entry in the map)
    private boolean inCombat = false;

    // The most recently damaged target, or the first attacker if none
    private UUID primaryTarget = null;

    private CombatTracker() {
        // Singleton
    }

    public static CombatTracker getInstance() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    public void tick() {
        currentTick++;

        // Expiry and the combat flag are refreshed only every 10th tick, so an entry can outlive
        // combatExpireTicks by up to 9 ticks. Combat ends only here or in reset(), because the
        // damage hooks only add entries.
        if (currentTick % 10 == 0) {
            cleanup();
            updateCombatState();
        }
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Called when the local player deals damage to an entity.
     *
     * @param targetUuid UUID of the damaged entity
     */
    public void onDealtDamage(UUID targetUuid) {
        if (!AnonymousConfig.getInstance().isCombatTrackerEnabled()) {
            return;
        }

        // put overwrites, so repeated hits on the same entity refresh its tick rather than adding
        // an entry.
        lastHitTick.put(targetUuid, currentTick);
        primaryTarget = targetUuid;
        updateCombatState();
    }

    /**
     * Called when the local player takes damage from an entity.
     *
     * @param attackerUuid UUID of the attacker — may be null if unknown
     */
    public void onTookDamage(UUID attackerUuid) {
        if (!AnonymousConfig.getInstance().isCombatTrackerEnabled()) {
            return;
        }

        if (attackerUuid != null) {
            lastHitTick.put(attackerUuid, currentTick);
            // An attacker becomes primary only when no target is set, so an entity the player hit
            // stays primary.
            if (primaryTarget == null) primaryTarget = attackerUuid;
        }
        // A null attacker adds no entry, so damage from an unknown source alone never starts
        // combat.
        updateCombatState();
    }

    /**
     * Checks if a specific UUID was recently in combat with the local player.
     *
     * @param targetUuid The UUID to check
     * @return true if they have been hit or have hit the player within the last 200 ticks
     */
    public boolean isRecentTarget(UUID targetUuid) {
        Long lastHit = lastHitTick.get(targetUuid);
        // The window is a fixed 200 ticks, separate from the configured expiry. If the expiry is
        // shorter, cleanup removes the entry first and this returns false.
        return lastHit != null && (currentTick - lastHit) <= 200;
    }

    /**
     * Force-clear a specific target from combat state.
     *
     * @param targetUuid UUID to untrack
     */
    public void clearTarget(UUID targetUuid) {
        // targetUuid must not be null, since ConcurrentHashMap rejects null keys. inCombat is not
        // re-evaluated here and may stay true until the next periodic update.
        lastHitTick.remove(targetUuid);
        if (targetUuid.equals(primaryTarget)) {
            primaryTarget = null;
        }
    }

    /**
     * Re-evaluate whether the player is currently in combat.
     */
    private void updateCombatState() {
        boolean wasInCombat = inCombat;
        inCombat = !lastHitTick.isEmpty();

        if (inCombat && !wasInCombat) {
            LOGGER.debug("[AnonymousNames] Entered combat.");
        } else if (!inCombat && wasInCombat) {
            // The primary target is dropped whenever the map has emptied.
            primaryTarget = null;
            LOGGER.debug("[AnonymousNames] Left combat.");
        }
    }

    /**
     * Prunes entries older than `combatExpireTicks` from the map.
     * Clears primaryTarget if it was pruned.
     */
    private void cleanup() {
        int expireTicks = AnonymousConfig.getInstance().getCombatExpireTicks();

        lastHitTick.entrySet().removeIf(entry -> {
            // The comparison is strict: with expireTicks 100, a hit at tick 50 survives the check
            // at tick 150 and is pruned at tick 160.
            boolean expired = (currentTick - entry.getValue()) > expireTicks;
            if (expired && entry.getKey().equals(primaryTarget)) {
                primaryTarget = null;
            }
            return expired;
        });
    }

    // -------------------------------------------------------------------------
    // Getters / State
    // -------------------------------------------------------------------------

    /**
     * @return true if the player is currently engaged in any combat
     */
    public boolean isInCombat() {
        // Reports false while the tracker is disabled, even if entries remain from before.
        return inCombat && AnonymousConfig.getInstance().isCombatTrackerEnabled();
    }

    /**
     * Returns a 0.0–1.0 normalized "combat intensity" value.
     * 1.0 = most recent hit was immediate, 0.0 = at edge of expiry.
     *
     * @return combat intensity, 0 if not in combat
     */
    public float getCombatIntensity() {
        // The map is checked as well because inCombat can lag the map by up to 10 ticks.
        if (!inCombat || lastHitTick.isEmpty()) return 0f;

        int expireTicks = AnonymousConfig.getInstance().getCombatExpireTicks();

        // Use most recently active target
        long mostRecent = lastHitTick.values().stream()
                .mapToLong(Long::longValue)
                .max()
                .orElse(0L);

        long elapsed = currentTick - mostRecent;
        // With expireTicks 100 and the latest hit 25 ticks ago this gives 0.75. Anything past
        // expiry clamps to 0.
        return Math.max(0f, 1f - (float) elapsed / expireTicks);
    }

    /**
     * @return the UUID of the most recently targeted entity, or null
     */
    public UUID getPrimaryTarget() {
        return primaryTarget;
    }

    // -------------------------------------------------------------------------
    // Reset
    // -------------------------------------------------------------------------

    /**
     * Full reset.
     */
    public void reset() {
        lastHitTick.clear();
        inCombat      = false;
        primaryTarget = null;
        LOGGER.debug("[AnonymousNames] CombatTracker reset.");
    }
}
