/*
 * Holds every setting as a public field of one shared instance, which Gson writes to and reads
 * from a JSON file in the loader's config directory. Modes are stored as enum constant names, and
 * their getters fall back to a default when a name is not a constant. Setters clamp numeric input,
 * reset the matching manager for some flags, and save after every change. load parses the file
 * into a second instance and copies its fields into the singleton, so callers holding
 * getInstance() keep a valid reference; it then raises an old version number to the current one.
 */
package com.prirenex.anonymousnames.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration manager for AnonymousNames.
 *
 * <p>All settings are persisted to {@code config/anonymousnames.json}. Every setter
 * saves the file immediately.</p>
 */
public class AnonymousConfig {

    /**
     * The one instance every caller shares; load overwrites its fields in place rather than
     * replacing it.
     */
    private static final AnonymousConfig INSTANCE = new AnonymousConfig();
    private static final Logger LOGGER = LoggerFactory.getLogger("anonymousnames");

    /**
     * Gson skips static fields by default, so only the instance fields below end up in the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A file with a lower version is raised to this value and rewritten by migrate; a higher
     * version is kept as read.
     */
    private static final int   CURRENT_VERSION = 10;

    /**
     * Resolved once at class initialization; save creates its parent directory when needed.
     */
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("anonymousnames.json");

    // ── Serialized fields ─────────────────────────────────────────────────────
    public int     version               = CURRENT_VERSION;
    public boolean enabled               = true;
    /**
     * Stored as the constant's name; getTargetMode maps any name that valueOf rejects to EVERYONE.
     */
    public String  targetMode            = TargetMode.EVERYONE.name();
    public String  aliasMode             = AliasMode.CODE.name();
    /**
     * Ticks, at 20 per second: 6000 is five minutes. setUpdateIntervalTicks raises anything below
     * 200.
     */
    public int     updateIntervalTicks   = 6000;

    // ── Alias animation ───────────────────────────────────────────────────────
    public boolean animatedAliases       = false;
    /**
     * setAnimationSpeedTicks keeps this within 1–20.
     */
    public int     animationSpeedTicks   = 4;
    /**
     * setGlitchIntensity keeps this within 0–1.
     */
    public float   glitchIntensity       = 0.25f;

    // ── Skin obfuscation ──────────────────────────────────────────────────────
    public String  skinMode              = SkinMode.DEFAULT.name();
    /**
     * 2400 ticks is two minutes; the setter's floor is 200.
     */
    public int     skinRotateIntervalTicks = 2400;

    // ── Combat state awareness ────────────────────────────────────────────────
    public boolean combatTrackerEnabled  = true;
    /**
     * 100 ticks is five seconds; the setter's floor is 20.
     */
    public int     combatExpireTicks     = 100;
    public boolean combatGlitchBoost     = true;

    // ── Kill-triggered alias reveal ───────────────────────────────────────────
    /**
     * Whether kill reveals are active. Disabling it resets {@link KillRevealManager}.
     */
    public boolean killRevealEnabled     = true;

    /**
     * Delay (in ticks, 1/20th second) before a kill reveal begins.
     */
    public int     killRevealDelayTicks  = 40;   // 2 seconds

    // ── Match-based reveal ────────────────────────────────────────────────────
    /**
     * Whether the match reveal handled by {@link MatchRevealManager} is active.
     */
    public boolean matchRevealEnabled    = true;

    /**
     * Delay (in ticks) before the match reveal begins.
     */
    public int     matchRevealDelayTicks = 60;    // 3 seconds

    // ── Anti-targeting features ───────────────────────────────────────────────
    public boolean antiTargetEnabled     = true;
    public boolean aliasReshuffleEnabled = true;
    /**
     * 3000 ticks is 150 seconds; the setter's floor is 200.
     */
    public int     aliasReshuffleIntervalTicks = 3000;
    public boolean fakePingEnabled       = true;
    /**
     * 400 ticks is 20 seconds; the setter's floor is 20.
     */
    public int     fakePingRefreshTicks  = 400;

    /**
     * Gson builds the parsed instance through this no-argument constructor, so any key missing
     * from the file keeps the initializer value above.
     */
    private AnonymousConfig() {}

    public static AnonymousConfig getInstance() { return INSTANCE; }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public boolean     isEnabled()                  { return enabled; }
    /**
     * Falls back to EVERYONE when valueOf rejects the stored name, such as one edited by hand.
     */
    public TargetMode  getTargetMode() {
        try { return TargetMode.valueOf(targetMode); } catch (IllegalArgumentException e) { return TargetMode.EVERYONE; }
    }
    public AliasMode   getAliasMode() {
        try { return AliasMode.valueOf(aliasMode); } catch (IllegalArgumentException e) { return AliasMode.CODE; }
    }
    public int         getUpdateIntervalTicks()     { return updateIntervalTicks; }
    public boolean     isAnimatedAliases()          { return animatedAliases; }
    public int         getAnimationSpeedTicks()     { return animationSpeedTicks; }
    public float       getGlitchIntensity()         { return glitchIntensity; }
    public SkinMode    getSkinMode() {
        try { return SkinMode.valueOf(skinMode); } catch (IllegalArgumentException e) { return SkinMode.DEFAULT; }
    }
    public int         getSkinRotateIntervalTicks() { return skinRotateIntervalTicks; }
    public boolean     isCombatTrackerEnabled()     { return combatTrackerEnabled; }
    public int         getCombatExpireTicks()       { return combatExpireTicks; }
    public boolean     isCombatGlitchBoost()        { return combatGlitchBoost; }
    public boolean     isKillRevealEnabled()        { return killRevealEnabled; }
    public int         getKillRevealDelayTicks()    { return killRevealDelayTicks; }
    public boolean     isMatchRevealEnabled()       { return matchRevealEnabled; }
    public int         getMatchRevealDelayTicks()   { return matchRevealDelayTicks; }
    public boolean     isAntiTargetEnabled()        { return antiTargetEnabled; }
    public boolean     isAliasReshuffleEnabled()    { return aliasReshuffleEnabled; }
    public int         getAliasReshuffleIntervalTicks() { return aliasReshuffleIntervalTicks; }
    public boolean     isFakePingEnabled()          { return fakePingEnabled; }
    public int         getFakePingRefreshTicks()    { return fakePingRefreshTicks; }

    // ── Mutators ──────────────────────────────────────────────────────────────

    public void setEnabled(boolean e)                     { enabled = e; save(); }
    public void setTargetMode(TargetMode m)               { targetMode = m.name(); save(); }
    public void setAliasMode(AliasMode m)                 { aliasMode = m.name(); save(); }
    /**
     * Example: 50 becomes 200, and 6000 stays 6000.
     */
    public void setUpdateIntervalTicks(int t)             { updateIntervalTicks = Math.max(200, t); save(); }
    /**
     * Only switching off resets AliasAnimator; switching on just stores and saves.
     */
    public void setAnimatedAliases(boolean b) {
        animatedAliases = b;
        if (!b) AliasAnimator.getInstance().reset();
        save();
    }
    /**
     * Clamped to 1–20: 0 becomes 1 and 25 becomes 20.
     */
    public void setAnimationSpeedTicks(int t)             { animationSpeedTicks = Math.max(1, Math.min(20, t)); save(); }
    public void setGlitchIntensity(float v) {
        glitchIntensity = Math.max(0f, Math.min(1f, v)); save();
    }
    /**
     * Assignments are cleared on every call, including when the mode does not change, and this
     * happens before the save.
     */
    public void setSkinMode(SkinMode m) {
        skinMode = m.name();
        SkinObfuscator.getInstance().clearAssignments();
        save();
    }
    public void setSkinRotateIntervalTicks(int t)         { skinRotateIntervalTicks = Math.max(200, t); save(); }
    public void setCombatTrackerEnabled(boolean b) {
        combatTrackerEnabled = b;
        if (!b) CombatTracker.getInstance().reset();
        save();
    }
    public void setCombatExpireTicks(int t)               { combatExpireTicks = Math.max(20, t); save(); }
    public void setCombatGlitchBoost(boolean b)           { combatGlitchBoost = b; save(); }
    public void setKillRevealEnabled(boolean b) {
        killRevealEnabled = b;
        if (!b) KillRevealManager.getInstance().reset();
        save();
    }
    public void setKillRevealDelayTicks(int t)            { killRevealDelayTicks = Math.max(0, t); save(); }
    /**
     * Unlike setKillRevealEnabled, disabling the match reveal does not reset its manager.
     */
    public void setMatchRevealEnabled(boolean b)          { matchRevealEnabled = b; save(); }
    public void setMatchRevealDelayTicks(int t)           { matchRevealDelayTicks = Math.max(0, t); save(); }
    public void setAntiTargetEnabled(boolean b)           { antiTargetEnabled = b; save(); }
    public void setAliasReshuffleEnabled(boolean b)       { aliasReshuffleEnabled = b; save(); }
    public void setAliasReshuffleIntervalTicks(int t)     { aliasReshuffleIntervalTicks = Math.max(200, t); save(); }
    public void setFakePingEnabled(boolean b)             { fakePingEnabled = b; save(); }
    public void setFakePingRefreshTicks(int t)            { fakePingRefreshTicks = Math.max(20, t); save(); }

    // ── Persistence ───────────────────────────────────────────────────────────

    public void load() {
        // With no file present, the current in-memory values are written as a new file and migrate
        // is not run.
        if (!Files.exists(CONFIG_PATH)) { save(); return; }
        try {
            String json = Files.readString(CONFIG_PATH);
            // Parses into a separate instance, so a failure partway through leaves the singleton's
            // fields untouched.
            AnonymousConfig loaded = GSON.fromJson(json, AnonymousConfig.class);
            // When parsing yields null, the current values are written back to the file instead.
            if (loaded == null) { save(); return; }

            // version is copied before migrate runs, so migrate compares the file's own number.
            version                      = loaded.version;
            enabled                      = loaded.enabled;
            // The mode names keep their current value when the file holds null. The other fields
            // are copied as read.
            if (loaded.targetMode != null) targetMode = loaded.targetMode;
            if (loaded.aliasMode != null)  aliasMode  = loaded.aliasMode;
            updateIntervalTicks          = loaded.updateIntervalTicks;
            animatedAliases              = loaded.animatedAliases;
            animationSpeedTicks          = loaded.animationSpeedTicks;
            glitchIntensity              = loaded.glitchIntensity;
            if (loaded.skinMode != null)   skinMode   = loaded.skinMode;
            skinRotateIntervalTicks      = loaded.skinRotateIntervalTicks;
            combatTrackerEnabled         = loaded.combatTrackerEnabled;
            combatExpireTicks            = loaded.combatExpireTicks;
            combatGlitchBoost            = loaded.combatGlitchBoost;
            killRevealEnabled            = loaded.killRevealEnabled;
            killRevealDelayTicks         = loaded.killRevealDelayTicks;
            matchRevealEnabled           = loaded.matchRevealEnabled;
            matchRevealDelayTicks        = loaded.matchRevealDelayTicks;
            antiTargetEnabled            = loaded.antiTargetEnabled;
            aliasReshuffleEnabled        = loaded.aliasReshuffleEnabled;
            aliasReshuffleIntervalTicks  = loaded.aliasReshuffleIntervalTicks;
            fakePingEnabled              = loaded.fakePingEnabled;
            fakePingRefreshTicks         = loaded.fakePingRefreshTicks;
            // Runs only after a successful copy; it saves again only when the file's version was
            // older.
            migrate();
        } catch (IOException | JsonParseException e) {
            // On a read or parse failure, the values already in memory stay in use and nothing is
            // written.
            LOGGER.error("[AnonymousNames] Failed to load config: {}", e.getMessage());
        }
    }

    /**
     * Writes the whole instance each time and replaces the file's contents, so each setter call
     * causes one full write.
     */
    public void save() {
        try {
            // Has no effect when the directory already exists.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            LOGGER.error("[AnonymousNames] Failed to save config: {}", e.getMessage());
        }
    }

    /**
     * Upgrades configs written by older versions: bumps the version number to the
     * current one and saves.
     */
    private void migrate() {
        // Example: a file with version 9 is set to 10 and saved; a file with 10 or higher causes
        // no write.
        if (version < CURRENT_VERSION) { version = CURRENT_VERSION; save(); }
    }
}
