package com.prirenex.anonymousnames.client;

public enum SkinMode {
    DEFAULT,        // Default skin derived from the player's own UUID
    RANDOM_DEFAULT, // Assign a random pool skin per player (kept until assignments are cleared)
    ROTATE          // Rotate through a pool of default skins
}
