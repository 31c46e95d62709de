/*
 * Wires the mod into the client at startup: it reads the settings from disk, logs the loaded
 * values, registers two key bindings, and registers a client command tree that maps each
 * subcommand to a config setter or a manager call. The key bindings are polled in an end-of-tick
 * handler, which also advances the alias and player-tracking singletons. Nearly all state lives in
 * other singletons (AnonymousConfig, AnonymousManager and the manager classes). This class holds
 * only the two key binding handles, which are written once during initialization and read on every
 * tick. Every command and toggle reports back through sendFeedback.
 */
package com.prirenex.anonymousnames.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side entrypoint for AnonymousNames.
 *
 * <p>Loads the config, registers the key bindings, the client tick handler and the
 * {@code /anonymousnames} command tree.</p>
 *
 * <h2>Key bindings</h2>
 * <ul>
 *   <li>Default toggle: O</li>
 *   <li>Default GUI: P</li>
 * </ul>
 *
 * <h2>Commands</h2>
 * <pre>
 * /anonymousnames &lt;on|off|gui|reveal|match|reload|debug&gt;
 * /anonymousnames alias &lt;mode&gt;
 * /anonymousnames skin &lt;mode&gt;
 * /anonymousnames combat &lt;on|off&gt;
 * /anonymousnames combat glitchboost &lt;on|off&gt;
 * /anonymousnames glitch &lt;on|off&gt;
 * /anonymousnames glitch intensity &lt;0.0-1.0&gt;
 * /anonymousnames glitch speed &lt;1-20&gt;
 * /anonymousnames antitarget &lt;on|off&gt;
 * /anonymousnames antitarget reshuffle &lt;on|off&gt;
 * /anonymousnames antitarget fakeping &lt;on|off&gt;
 * </pre>
 */
public class AnonymousClient implements ClientModInitializer {

    /**
     * Shown in the startup banner, the settings screen title and the /anonymousnames debug output.
     */
    public static final String  MOD_ID  = "anonymousnames";
    /**
     * Printed in the startup banner and as the header of the debug command output.
     */
    public static final String  VERSION = "1.0.0";
    /**
     * Shared logger named after MOD_ID; sendFeedback writes every message here as well as to chat.
     */
    public static final Logger  LOGGER  = LoggerFactory.getLogger(MOD_ID);

    /** Key binding category for this mod. */
    public static final class_304.class_11900 MAIN_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));

    /**
     * Set once in onInitializeClient before the tick handler is registered, so the handler never
     * sees them null.
     */
    private static class_304 toggleKeyBinding;
    private static class_304 guiKeyBinding;

    /**
     * Order matters here: the config is loaded before the banner reads it, and both bindings are
     * assigned before the tick handler that polls them is registered.
     */
    @Override
    public void onInitializeClient() {
        // Loads the config first, because the banner and every later getter read the singleton's
        // fields; a missing file is created with the defaults.
        AnonymousConfig.getInstance().load();
        printStartupBanner();

        // ── Keybindings (GLFW key codes: 79 = O, 80 = P) ─────────────────────
        toggleKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.anonymousnames.toggle", class_3675.class_307.field_1668,
                        79, MAIN_CATEGORY));

        // registerKeyBinding hands back the binding it registered, and that returned object is the
        // one polled each tick.
        guiKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.anonymousnames.gui", class_3675.class_307.field_1668,
                        80, MAIN_CATEGORY));

        // Runs at the end of every client tick, in this order: the AliasManager and PlayerTracker
        // ticks, then the toggle key, then the GUI key.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            AliasManager.getInstance().tick();
            PlayerTracker.getInstance().tick();

            // Loops while method_1436 returns true, so several presses within one tick each flip
            // the state once; an even number of presses ends where it started.
            while (toggleKeyBinding.method_1436()) {
                AnonymousManager.getInstance().toggle();
                // Reads the state back after toggle(), so the message shows the value that was
                // actually stored in the config.
                boolean on = AnonymousManager.getInstance().isEnabled();
                sendFeedback("Focus Mode " + (on ? "ON" : "OFF"),
                        on ? class_124.field_1060 : class_124.field_1061);
            }

            // Presses are drained even while a screen is open; they are simply dropped in that
            // case, so the GUI is never stacked on top of another screen.
            while (guiKeyBinding.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new AnonymousScreen());
                }
            }
        });

        // ── Commands ──────────────────────────────────────────────────────────
        ClientCommandRegistrationCallback.EVENT.register(this::registerCommands);
    }

    // =========================================================================
    // Startup banner
    // =========================================================================

    private void printStartupBanner() {
        // Logs the settings loaded just before in onInitializeClient. The ON/OFF values are
        // written as "ON " or "OFF", so both states are three characters wide.
        LOGGER.info("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510");
        LOGGER.info("\u2502  AnonymousNames v{}                \u2502", VERSION);
        // Goes through getAliasMode, so a name in the file that is not an AliasMode constant is
        // shown as CODE.
        LOGGER.info("\u2502  Alias Mode  : {}                   \u2502",
                AnonymousConfig.getInstance().getAliasMode().name());
        LOGGER.info("\u2502  Skin Mode   : {}                \u2502",
                AnonymousConfig.getInstance().getSkinMode().name());
        LOGGER.info("\u2502  Animation   : {}                   \u2502",
                AnonymousConfig.getInstance().isAnimatedAliases() ? "ON " : "OFF");
        LOGGER.info("\u2502  Anti-Target : {}                   \u2502",
                AnonymousConfig.getInstance().isAntiTargetEnabled() ? "ON " : "OFF");
        LOGGER.info("\u2502  Kill Reveal : {}                   \u2502",
                AnonymousConfig.getInstance().isKillRevealEnabled() ? "ON " : "OFF");
        LOGGER.info("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518");
    }

    // =========================================================================
    // Commands
    // =========================================================================

    private void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher,
                                  class_7157 registryAccess) {
        // Every subcommand below is attached to this builder; it is handed to the dispatcher only
        // at the end of the method.
        LiteralArgumentBuilder<FabricClientCommandSource> root =
                ClientCommandManager.literal("anonymousnames");

        // on and off go through AnonymousManager, which writes the config, so the state is saved
        // to disk at once.
        root.then(ClientCommandManager.literal("on").executes(ctx -> {
            AnonymousManager.getInstance().setEnabled(true);
            sendFeedback("Focus Mode: ON", class_124.field_1060);
            // Brigadier takes the int from executes as the command's result; every handler in this
            // tree returns 1.
            return 1;
        }));

        root.then(ClientCommandManager.literal("off").executes(ctx -> {
            AnonymousManager.getInstance().setEnabled(false);
            sendFeedback("Focus Mode: OFF", class_124.field_1061);
            return 1;
        }));

        // Unlike the GUI key, this path opens the screen without checking whether another screen
        // is already showing; the open is queued through client.execute.
        root.then(ClientCommandManager.literal("gui").executes(ctx -> {
            class_310 client = class_310.method_1551();
            client.execute(() -> client.method_1507(new AnonymousScreen()));
            return 1;
        }));

        // ── Alias mode ────────────────────────────────────────────────────────
        LiteralArgumentBuilder<FabricClientCommandSource> aliasNode =
                ClientCommandManager.literal("alias");
        // Builds one literal per AliasMode constant from its lowercased name, so a new constant
        // gets its own subcommand without further changes here; each lambda captures its own loop
        // value.
        for (AliasMode mode : AliasMode.values()) {
            aliasNode.then(ClientCommandManager.literal(mode.name().toLowerCase()).executes(ctx -> {
                // Alias mode is set through AliasManager, while skin mode below goes straight to
                // the config.
                AliasManager.getInstance().setMode(mode);
                sendFeedback("Alias mode → " + mode.name(), class_124.field_1075);
                return 1;
            }));
        }
        // Attached after the loop, so the alias node already holds every mode literal when it
        // joins the tree.
        root.then(aliasNode);

        // ── Skin mode ─────────────────────────────────────────────────────────
        LiteralArgumentBuilder<FabricClientCommandSource> skinNode =
                ClientCommandManager.literal("skin");
        for (SkinMode mode : SkinMode.values()) {
            skinNode.then(ClientCommandManager.literal(mode.name().toLowerCase()).executes(ctx -> {
                AnonymousConfig.getInstance().setSkinMode(mode);
                sendFeedback("Skin mode → " + mode.name(), class_124.field_1075);
                return 1;
            }));
        }
        root.then(skinNode);

        // ── Kill reveal flush ─────────────────────────────────────────────────
        root.then(ClientCommandManager.literal("reveal").executes(ctx -> {
            // Only flushes when something is pending; the flush path sends no message of its own
            // here.
            if (KillRevealManager.getInstance().hasPendingReveals()) {
                KillRevealManager.getInstance().flushAll();
            } else {
                sendFeedback("No pending kill reveals.", class_124.field_1080);
            }
            return 1;
        }));

        // ── Match reveal ──────────────────────────────────────────────────────
        root.then(ClientCommandManager.literal("match").executes(ctx -> {
            // Triggers the reveal directly and sends no feedback.
            MatchRevealManager.getInstance().triggerReveal();
            return 1;
        }));

        // ── Reload ────────────────────────────────────────────────────────────
        root.then(ClientCommandManager.literal("reload").executes(ctx -> {
            // Rereads the file, then clears aliases and resets five managers. load itself resets
            // no manager, so these six calls are what discard per-session state after a reload.
            AnonymousConfig.getInstance().load();
            AliasManager.getInstance().clearAliases();
            AntiTargetManager.getInstance().reset();
            CombatTracker.getInstance().reset();
            KillRevealManager.getInstance().reset();
            MatchRevealManager.getInstance().reset();
            AliasTransitionManager.getInstance().reset();
            sendFeedback("Config reloaded and state reset.", class_124.field_1054);
            return 1;
        }));

        // ── Debug ─────────────────────────────────────────────────────────────
        root.then(ClientCommandManager.literal("debug").executes(ctx -> {
            // Lines from cfg show the saved settings; inCombat, pendingReveals and trackedPlayers
            // are live values read from the managers.
            AnonymousConfig cfg = AnonymousConfig.getInstance();
            sendFeedback("── AnonymousNames v" + VERSION + " ──", class_124.field_1063);
            sendFeedback("enabled        : " + cfg.isEnabled(),           class_124.field_1068);
            sendFeedback("aliasMode      : " + cfg.getAliasMode().name(), class_124.field_1068);
            sendFeedback("skinMode       : " + cfg.getSkinMode().name(),  class_124.field_1068);
            sendFeedback("animated       : " + cfg.isAnimatedAliases(),   class_124.field_1068);
            sendFeedback("glitchIntensity: " + cfg.getGlitchIntensity(),  class_124.field_1068);
            sendFeedback("combatTracker  : " + cfg.isCombatTrackerEnabled(), class_124.field_1068);
            sendFeedback("inCombat       : " + CombatTracker.getInstance().isInCombat(), class_124.field_1068);
            sendFeedback("killReveal     : " + cfg.isKillRevealEnabled(), class_124.field_1068);
            sendFeedback("pendingReveals : " + KillRevealManager.getInstance().getPendingCount(), class_124.field_1068);
            sendFeedback("antiTarget     : " + cfg.isAntiTargetEnabled(), class_124.field_1068);
            sendFeedback("fakePing       : " + cfg.isFakePingEnabled(),   class_124.field_1068);
            sendFeedback("trackedPlayers : " + PlayerTracker.getInstance().getTrackedCount(), class_124.field_1068);
            return 1;
        }));

        // ── Combat ────────────────────────────────────────────────────────────
        LiteralArgumentBuilder<FabricClientCommandSource> combatNode =
                ClientCommandManager.literal("combat");
        // Turning the tracker off also resets CombatTracker inside the setter; turning it on only
        // saves.
        combatNode.then(ClientCommandManager.literal("on").executes(ctx -> {
            AnonymousConfig.getInstance().setCombatTrackerEnabled(true);
            sendFeedback("Combat tracker: ON", class_124.field_1060);
            return 1;
        }));
        combatNode.then(ClientCommandManager.literal("off").executes(ctx -> {
            AnonymousConfig.getInstance().setCombatTrackerEnabled(false);
            sendFeedback("Combat tracker: OFF", class_124.field_1061);
            return 1;
        }));
        // glitchboost is a nested literal under combat, so it takes on or off as a further word.
        combatNode.then(ClientCommandManager.literal("glitchboost")
                .then(ClientCommandManager.literal("on").executes(ctx -> {
                    AnonymousConfig.getInstance().setCombatGlitchBoost(true);
                    sendFeedback("Combat glitch boost: ON", class_124.field_1060);
                    return 1;
                }))
                .then(ClientCommandManager.literal("off").executes(ctx -> {
                    AnonymousConfig.getInstance().setCombatGlitchBoost(false);
                    sendFeedback("Combat glitch boost: OFF", class_124.field_1061);
                    return 1;
                })));
        root.then(combatNode);

        // ── Glitch ────────────────────────────────────────────────────────────
        LiteralArgumentBuilder<FabricClientCommandSource> glitchNode =
                ClientCommandManager.literal("glitch");
        // glitch on and off switch alias animation; off also resets AliasAnimator inside the
        // setter.
        glitchNode.then(ClientCommandManager.literal("on").executes(ctx -> {
            AnonymousConfig.getInstance().setAnimatedAliases(true);
            sendFeedback("Alias animation: ON", class_124.field_1060);
            return 1;
        }));
        glitchNode.then(ClientCommandManager.literal("off").executes(ctx -> {
            AnonymousConfig.getInstance().setAnimatedAliases(false);
            sendFeedback("Alias animation: OFF", class_124.field_1061);
            return 1;
        }));
        // floatArg(0.0f, 1.0f) makes Brigadier reject out-of-range input before executes runs. For
        // example, 1.5 fails to parse, whereas the setter alone would clamp it to 1.0.
        glitchNode.then(ClientCommandManager.literal("intensity")
                .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.0f, 1.0f))
                        .executes(ctx -> {
                            float val = FloatArgumentType.getFloat(ctx, "value");
                            AnonymousConfig.getInstance().setGlitchIntensity(val);
                            sendFeedback("Glitch intensity → " + val, class_124.field_1075);
                            return 1;
                        })));
        // The argument bounds 1–20 match the clamp in setAnimationSpeedTicks, so the value echoed
        // back is the one stored.
        glitchNode.then(ClientCommandManager.literal("speed")
                .then(ClientCommandManager.argument("ticks", IntegerArgumentType.integer(1, 20))
                        .executes(ctx -> {
                            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                            AnonymousConfig.getInstance().setAnimationSpeedTicks(ticks);
                            sendFeedback("Glitch speed → " + ticks + " ticks", class_124.field_1075);
                            return 1;
                        })));
        root.then(glitchNode);

        // ── Anti-target ───────────────────────────────────────────────────────
        LiteralArgumentBuilder<FabricClientCommandSource> antiNode =
                ClientCommandManager.literal("antitarget");
        // The anti-target, reshuffle and fake ping setters only store and save; none of them
        // resets a manager.
        antiNode.then(ClientCommandManager.literal("on").executes(ctx -> {
            AnonymousConfig.getInstance().setAntiTargetEnabled(true);
            sendFeedback("Anti-target: ON", class_124.field_1060);
            return 1;
        }));
        antiNode.then(ClientCommandManager.literal("off").executes(ctx -> {
            AnonymousConfig.getInstance().setAntiTargetEnabled(false);
            sendFeedback("Anti-target: OFF", class_124.field_1061);
            return 1;
        }));
        antiNode.then(ClientCommandManager.literal("reshuffle")
                .then(ClientCommandManager.literal("on").executes(ctx -> {
                    AnonymousConfig.getInstance().setAliasReshuffleEnabled(true);
                    sendFeedback("Alias reshuffle: ON", class_124.field_1060);
                    return 1;
                }))
                .then(ClientCommandManager.literal("off").executes(ctx -> {
                    AnonymousConfig.getInstance().setAliasReshuffleEnabled(false);
                    sendFeedback("Alias reshuffle: OFF", class_124.field_1061);
                    return 1;
                })));
        antiNode.then(ClientCommandManager.literal("fakeping")
                .then(ClientCommandManager.literal("on").executes(ctx -> {
                    AnonymousConfig.getInstance().setFakePingEnabled(true);
                    sendFeedback("Fake ping: ON", class_124.field_1060);
                    return 1;
                }))
                .then(ClientCommandManager.literal("off").executes(ctx -> {
                    AnonymousConfig.getInstance().setFakePingEnabled(false);
                    sendFeedback("Fake ping: OFF", class_124.field_1061);
                    return 1;
                })));
        root.then(antiNode);

        // Registered last, because the dispatcher takes the tree as built at this moment; children
        // attached to root afterwards would not appear.
        dispatcher.register(root);
    }

    /**
     * Builds a "[ANON] " prefix styled with field_1063 followed by the message in the caller's
     * color.
     */
    private void sendFeedback(String message, class_124 color) {
        class_310 client = class_310.method_1551();
        // Chat output is skipped while field_1724 is null, for example before joining a world; the
        // log line below is still written.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                    class_2561.method_43470("[ANON] ").method_27692(class_124.field_1063)
                            .method_10852(class_2561.method_43470(message).method_27692(color)),
                    false);
        }
        // Logged on every call, so command results can be read from the log even when no chat was
        // shown.
        LOGGER.info("[AnonymousNames] {}", message);
    }
}
