package com.prirenex.anonymousnames.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Owns the stable UUID-to-alias mapping; reverseMap mirrors it in the other direction so new
 * aliases can be checked for uniqueness.
 */
public class AliasManager {
    private static final AliasManager INSTANCE = new AliasManager();
    
    private final Map<UUID, String> aliasMap = new ConcurrentHashMap<>();
    private final Map<String, UUID> reverseMap = new ConcurrentHashMap<>(); // For uniqueness checks
    /**
     * Plain list, touched only by tick() and clearAliases().
     */
    private final List<UUID> deletionQueue = new ArrayList<>();
    private final Random random = new Random();
    
    private int currentTick = 0;

    private AliasManager() {}

    public static AliasManager getInstance() {
        return INSTANCE;
    }

    public void tick() {
        currentTick++;

        // Animation clocks tick regardless of enabled state
        AliasAnimator.getInstance().tick();
        SkinObfuscator.getInstance().tick();
        AliasTransitionManager.getInstance().tick();

        // Per-feature tick calls gated on enabled state
        if (AnonymousManager.getInstance().isEnabled()) {
            CombatTracker.getInstance().tick();
            KillRevealManager.getInstance().tick();
            MatchRevealManager.getInstance().tick();
            AntiTargetManager.getInstance().tick();
        }

        // Main rotation logic — drives aliasMap eviction based on update interval.
        // Runs independently of enabled state. A new round waits until the last one has drained,
        // so with more players than interval ticks the queue never holds a player twice.
        if (currentTick >= AnonymousConfig.getInstance().getUpdateIntervalTicks() && deletionQueue.isEmpty()) {
            currentTick = 0;
            // Mark all active UUIDs for deletion to trigger re-generation
            deletionQueue.addAll(aliasMap.keySet());
        }

        // Evict one queued alias per tick; it is regenerated on the next lookup
        if (!deletionQueue.isEmpty()) {
            // Removing from the end avoids shifting the remaining elements.
            UUID toRemove = deletionQueue.remove(deletionQueue.size() - 1);
            String oldAlias = aliasMap.remove(toRemove);
            if (oldAlias != null) {
                reverseMap.remove(oldAlias);
            }
        }
    }

    public void setMode(AliasMode mode) {
        if (AnonymousConfig.getInstance().getAliasMode() != mode) {
            AnonymousConfig.getInstance().setAliasMode(mode);
            // Switching mode wipes aliases and every dependent cache so all players regenerate in
            // the new style; selecting the current mode does nothing.
            clearAliases();
        }
    }

    public AliasMode getMode() {
        return AnonymousConfig.getInstance().getAliasMode();
    }

    public String getAlias(UUID uuid) {
        // Generation is lazy and runs at most once per UUID until that entry is evicted or
        // cleared.
        return aliasMap.computeIfAbsent(uuid, this::generateUniqueAlias);
    }

    public String getDisplayAlias(UUID uuid) {
        String stable = getAlias(uuid);
        // Apply transition effect if active (overrides normal animation)
        if (AliasTransitionManager.getInstance().hasTransition(uuid)) {
            return AliasTransitionManager.getInstance().getTransitionFrame(uuid, stable);
        }
        // Pass stable name to AliasAnimator for the normal glitch animation cycle.
        // The underlying aliasMap mapping is NEVER modified — only the display frame changes.
        return AliasAnimator.getInstance().animate(stable);
    }

    /**
     * Swap the aliases of two players so that uuidA now displays aliasB and
     * uuidB now displays aliasA.
     */
    public void swapAliases(UUID uuidA, UUID uuidB, String aliasA, String aliasB) {
        // Both directions are overwritten so each alias points at its new owner.
        aliasMap.put(uuidA, aliasB);
        aliasMap.put(uuidB, aliasA);
        reverseMap.put(aliasA, uuidB);
        reverseMap.put(aliasB, uuidA);
        // Tell the transition manager to animate both entries toward their new aliases
        AliasTransitionManager.getInstance().startTransition(uuidA, aliasA, aliasB);
        AliasTransitionManager.getInstance().startTransition(uuidB, aliasB, aliasA);
    }

    public void clearAliases() {
        aliasMap.clear();
        reverseMap.clear();
        deletionQueue.clear();
        AliasAnimator.getInstance().reset();
        AliasTransitionManager.getInstance().reset();
        SkinObfuscator.getInstance().clearAssignments();
        IdentityFilter.clearPatternCache();
    }

    private String generateUniqueAlias(UUID uuid) {
        String alias;
        int attempts = 0;
        do {
            alias = AliasGenerator.generate(getMode(), random);
            attempts++;
            // From the sixth attempt on, each fresh candidate gets one random digit appended; the
            // loop stops after 10 attempts.
            if (attempts > 5) {
                // Fallback to force uniqueness eventually
                alias += random.nextInt(10);
            }
        } while (reverseMap.containsKey(alias) && attempts < 10);
        
        if (reverseMap.containsKey(alias)) {
            // Give up and use custom tag if we can't find a unique name
            alias = "U-" + Integer.toHexString(random.nextInt(0xFFFFF)).toUpperCase();
        }
        
        // Max alias length limit to keep display uniform
        if (alias.length() > 12) {
            alias = alias.substring(0, 12);
        }
        
        reverseMap.put(alias, uuid);
        return alias;
    }
}
