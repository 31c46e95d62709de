package com.prirenex.anonymousnames.client;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Produces animated glitch frames for displayed alias strings.
 *
 * The stable alias is always the source of truth — AliasAnimator only affects
 * the visual representation, never the internal mapping.
 *
 * Glitch is slot-replacement based: characters in the string are substituted
 * with look-alike characters or random glitch characters, preserving string length.
 */
public class AliasAnimator {

    private static final AliasAnimator INSTANCE = new AliasAnimator();

    private static final char[] GLITCH_CHARS = {'0', '1', 'l', 'I', 'i', 'x', 'X', 'z', 'Z', '!', '#', '@', '%', '?'};
    private static final char[] SOURCES = {'o', 'O', 'l', 'L', 'i', 'I', 's', 'S', 'b', 'B', 'g', 'G'};
    /**
     * REPLACES is index-aligned with SOURCES, so both arrays must keep the same length and order,
     * e.g. 'o' at index 0 maps to '0' at index 0.
     */
    private static final char[] REPLACES = {'0', '0', '1', '1', '1', '1', '5', '5', '6', '8', '9', '9'};

    private final Random random = new Random();
    private long animationTick = 0;

    // Per-alias frame cache: rebuilt only when the update interval fires.
    // Prevents char-array allocation on every render call.
    private final Map<String, String> frameCache = new ConcurrentHashMap<>();

    private AliasAnimator() {}

    public static AliasAnimator getInstance() {
        return INSTANCE;
    }

    /**
     * Call once per game tick to advance the animation clock.
     */
    public void tick() {
        animationTick++;
    }

    /**
     * Returns the animated display version of an alias string.
     * May return the stable alias unchanged if animation is disabled.
     * Never modifies the underlying alias data.
     */
    public String animate(String base) {
        if (base == null || base.isEmpty()) return base;

        AnonymousConfig config = AnonymousConfig.getInstance();
        if (!config.isAnimatedAliases()) return base;

        int speed = config.getAnimationSpeedTicks();
        // A speed of zero or below is clamped to 1, so every tick rebuilds; with speed 4, only
        // ticks 0, 4, 8 and so on produce a new frame.
        boolean isUpdateTick = (animationTick % Math.max(1, speed)) == 0;

        if (!isUpdateTick) {
            // Between update ticks the last frame is reused, and an alias that has no cached frame
            // yet is shown unglitched.
            return frameCache.getOrDefault(base, base);
        }

        // Rebuild frame
        float intensity = config.getGlitchIntensity();

        // Combat boost: raise intensity when the player is in a fight
        if (config.isCombatGlitchBoost() && CombatTracker.getInstance().isInCombat()) {
            float boost = CombatTracker.getInstance().getCombatIntensity();
            // Example: base intensity 0.5 with boost 1.0 gives 0.9, and any sum above 1.0 is
            // capped at 1.0.
            intensity = Math.min(1.0f, intensity + boost * 0.4f);
        }

        String frame = buildGlitchFrame(base, intensity);
        frameCache.put(base, frame);
        return frame;
    }

    private String buildGlitchFrame(String base, float intensity) {
        if (intensity <= 0.0f) return base;

        char[] chars = base.toCharArray();
        // Any positive intensity glitches at least one slot; length 8 at 0.3 gives 2. Picked
        // indices can repeat, so fewer distinct slots may change.
        int glitchCount = Math.max(1, (int)(chars.length * intensity));

        for (int i = 0; i < glitchCount; i++) {
            int idx = random.nextInt(chars.length);
            // 50%: use a look-alike substitution, 50%: random glitch char
            chars[idx] = random.nextBoolean()
                    ? lookAlikeSubstitute(chars[idx])
                    : GLITCH_CHARS[random.nextInt(GLITCH_CHARS.length)];
        }

        return new String(chars);
    }

    private char lookAlikeSubstitute(char c) {
        for (int i = 0; i < SOURCES.length; i++) {
            if (SOURCES[i] == c) return REPLACES[i];
        }
        // Characters without a look-alike come back unchanged, so a look-alike pick can leave a
        // slot as it was.
        return c;
    }

    /** Clear all per-alias frame caches and reset the animation clock. */
    public void reset() {
        frameCache.clear();
        animationTick = 0;
    }
}
