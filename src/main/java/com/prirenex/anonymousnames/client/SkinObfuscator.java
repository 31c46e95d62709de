package com.prirenex.anonymousnames.client;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1068;
import net.minecraft.class_8685;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages skin texture overrides for anonymous players.
 *
 * Three modes:
 * - DEFAULT:        The default skin derived from the player's own UUID
 * - RANDOM_DEFAULT: Assign each unique UUID a random skin from the pool,
 *                   kept until assignments are cleared, so the same player always looks the same
 * - ROTATE:         Shift through the skin pool every configured number of ticks
 */
public class SkinObfuscator {

    private static final SkinObfuscator INSTANCE = new SkinObfuscator();
    private static final Logger LOGGER = LoggerFactory.getLogger("anonymousnames");

    // UUIDs fed to the default skin lookup; each resolves to a bundled default skin
    private static final UUID[] SKIN_POOL = {
        UUID.fromString("8667ba71-b85a-4004-af54-457a9734eed7"),
        UUID.fromString("7566f32c-3b6b-43b9-9b7f-97af0c3ef0d3"),
        UUID.fromString("4566e69f-c907-48ee-8d71-d7ba5aa00d20"),
        UUID.fromString("ad8426db-6939-4bca-b44f-a3c58a7de56a"),
        UUID.fromString("c06f8906-4c8a-4911-a4c5-2f6d73051b34"),
        UUID.fromString("1794919f-c5f0-4acc-89fc-d3b27bdf5b8a"),
        UUID.fromString("853c80ef-3c37-49fd-aa49-938b674adae6"),
        UUID.fromString("9b5e4d7c-99a7-4e6e-9a6e-6b4c3f2a1d0e"),
        UUID.fromString("f3a38ff7-f1a1-4d6e-aef1-a6e94a3c7a1b"),
        UUID.fromString("2e3d4c5b-6a7f-8e9d-0a1b-2c3d4e5f6a7b"),
        UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d"),
        UUID.fromString("6d7e8f9a-0b1c-2d3e-4f5a-6b7c8d9e0f1a"),
        UUID.fromString("3f4a5b6c-7d8e-9f0a-1b2c-3d4e5f6a7b8c"),
        UUID.fromString("9c0d1e2f-3a4b-5c6d-7e8f-9a0b1c2d3e4f"),
        UUID.fromString("5b6c7d8e-9f0a-1b2c-3d4e-5f6a7b8c9d0e"),
        UUID.fromString("0f1a2b3c-4d5e-6f7a-8b9c-0d1e2f3a4b5c"),
    };

    // uuid -> assigned skin pool UUID (for RANDOM_DEFAULT mode)
    private final Map<UUID, UUID> skinAssignments = new ConcurrentHashMap<>();

    // Rotate state
    private int  rotateOffset  = 0;
    /**
     * Not reset by clearAssignments, so rotation timing carries across a reset.
     */
    private long rotateTick    = 0;

    /**
     * Unseeded, so RANDOM_DEFAULT picks differ between sessions.
     */
    private final Random random = new Random();

    private SkinObfuscator() {
        // Singleton
    }

    public static SkinObfuscator getInstance() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------
    // Tick (rotate mode)
    // -------------------------------------------------------------------------

    public void tick() {
        rotateTick++;
        // Read every tick, so a changed interval takes effect without a reset.
        int rotatePeriod = AnonymousConfig.getInstance().getSkinRotateIntervalTicks();

        // Math.max stops a zero or negative interval from causing division by zero; such an
        // interval rotates every tick.
        if (rotateTick % Math.max(1, rotatePeriod) == 0) {
            // The offset wraps to 0 after SKIN_POOL.length steps, which is 16.
            rotateOffset = (rotateOffset + 1) % SKIN_POOL.length;
            LOGGER.debug("[AnonymousNames] Skin rotate offset -> {}", rotateOffset);
        }
    }

    // -------------------------------------------------------------------------
    // Skin override lookup
    // -------------------------------------------------------------------------

    /**
     * Returns the skin textures to use for a player under the configured skin mode.
     *
     * @param realUuid The player's real UUID
     * @return skin textures for the player
     */
    public class_8685 getSkinTextures(UUID realUuid) {
        SkinMode mode = AnonymousConfig.getInstance().getSkinMode();

        return switch (mode) {
            case RANDOM_DEFAULT -> {
                // Assign a sticky random skin per player
                UUID assigned = skinAssignments.computeIfAbsent(realUuid, this::assignRandomSkin);
                yield class_1068.method_4648(assigned);
            }

            case ROTATE -> {
                // Rotate the whole pool for all players
                int index = (Math.abs(realUuid.hashCode() % SKIN_POOL.length) + rotateOffset) % SKIN_POOL.length;
                yield class_1068.method_4648(SKIN_POOL[index]);
            }

            // DEFAULT passes the real UUID straight through without touching the pool.
            case DEFAULT -> class_1068.method_4648(realUuid);
        };
    }

    private UUID assignRandomSkin(UUID realUuid) {
        // Picks are independent, so several players can receive the same pool skin.
        UUID assigned = SKIN_POOL[random.nextInt(SKIN_POOL.length)];
        LOGGER.debug("[AnonymousNames] Assigned skin {} to player {}", assigned, realUuid);
        return assigned;
    }

    // -------------------------------------------------------------------------
    // Session reset
    // -------------------------------------------------------------------------

    /**
     * Clear all skin assignments and the rotate offset.
     */
    public void clearAssignments() {
        skinAssignments.clear();
        // rotateTick is not reset, so the next rotation keeps its previous schedule.
        rotateOffset = 0;
        LOGGER.debug("[AnonymousNames] Skin assignments cleared.");
    }
}
