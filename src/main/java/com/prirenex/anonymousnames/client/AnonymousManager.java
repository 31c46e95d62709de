package com.prirenex.anonymousnames.client;

import java.util.UUID;

import net.minecraft.class_310;

/**
 * Central state manager for AnonymousNames.
 *
 * <p>Reads from the persisted {@link AnonymousConfig} so the enabled state and
 * target mode survive client restarts. Exposes {@link #shouldAnonymize(UUID)} to
 * decide whether a player's name should be replaced.</p>
 */
public class AnonymousManager {

    private static final AnonymousManager INSTANCE = new AnonymousManager();

    private AnonymousManager() {}

    public static AnonymousManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether anonymity is currently active (persists across sessions). */
    public boolean isEnabled() {
        return AnonymousConfig.getInstance().isEnabled();
    }

    /** Sets anonymity state and persists to config. */
    public void setEnabled(boolean enabled) {
        AnonymousConfig.getInstance().setEnabled(enabled);
    }

    /** Toggles anonymity and persists to config. */
    public void toggle() {
        // Every toggle writes the config file through setEnabled.
        setEnabled(!isEnabled());
    }

    /**
     * Determines whether the given player UUID should be replaced with an alias.
     *
     * <p>Logic:
     * <ul>
     *   <li>If mod is disabled → false</li>
     *   <li>If UUID is null → false</li>
     *   <li>If target mode is SELF_ONLY and UUID is not local player → false</li>
     *   <li>If target mode is OTHERS_ONLY and UUID is local player → false</li>
     *   <li>Otherwise → true</li>
     * </ul>
     * </p>
     *
     * @param targetUuid The UUID of the player being rendered/queried
     * @return true if their name should be replaced by an alias
     */
    public boolean shouldAnonymize(UUID targetUuid) {
        // The enabled check comes first, so a disabled mod never looks up the local player.
        if (!isEnabled()) return false;
        if (targetUuid == null) return false;

        class_310 client = class_310.method_1551();
        UUID localPlayerUuid = null;
        // Prefers field_1724 and falls back to method_1548. When neither is available, no UUID
        // counts as self.
        if (client.field_1724 != null) {
            localPlayerUuid = client.field_1724.method_5667();
        } else if (client.method_1548() != null) {
            localPlayerUuid = client.method_1548().method_44717();
        }

        // With no local UUID known, SELF_ONLY returns false and OTHERS_ONLY returns true for every
        // player.
        boolean isSelf = localPlayerUuid != null && localPlayerUuid.equals(targetUuid);
        TargetMode mode = AnonymousConfig.getInstance().getTargetMode();

        return switch (mode) {
            case SELF_ONLY -> isSelf;
            case OTHERS_ONLY -> !isSelf;
            // Covers EVERYONE and any TargetMode constant not listed above.
            default -> true;
        };
    }
}
