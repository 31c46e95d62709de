package com.prirenex.anonymousnames.client;

/**
 * Chooses whose names are anonymized relative to the local player.
 */
public enum TargetMode {
    EVERYONE,       // Anonymize all players including self
    SELF_ONLY,      // Only anonymize the local player
    OTHERS_ONLY     // Anonymize everyone except the local player
}
