/*
 * A player's identity record: the UUID and real name are fixed at construction, while the alias
 * and last-seen tick can change later through the setters.
 */
package com.prirenex.anonymousnames.client;

import java.util.UUID;

/**
 * Stores information about a tracked player.
 */
public class TrackedPlayer {
    private final UUID uuid;
    private final String realName;
    private String alias;
    /**
     * Tick at which the player was last recorded; setLastSeenTick overwrites it without comparing
     * against the old value.
     */
    private long lastSeenTick;

    public TrackedPlayer(UUID uuid, String realName, String alias, long lastSeenTick) {
        this.uuid = uuid;
        this.realName = realName;
        this.alias = alias;
        this.lastSeenTick = lastSeenTick;
    }

    public UUID getUuid() { return uuid; }
    public String getRealName() { return realName; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public long getLastSeenTick() { return lastSeenTick; }
    public void setLastSeenTick(long lastSeenTick) { this.lastSeenTick = lastSeenTick; }
}
