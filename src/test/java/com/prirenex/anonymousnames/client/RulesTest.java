/*
 * Calls the mod's classes directly, without the launcher. joinWorld sets up the loader on one
 * shared folder and joins once as Kestrel with chat captured. Before each test the settings file
 * is reset to {} and reloaded, and the alias, kill-reveal and combat singletons and the chat
 * buffer are cleared, since they outlive each test.
 */
package com.prirenex.anonymousnames.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, called on the mod's classes directly, with a stand-in client that has joined. */
class RulesTest {
    /**
     * Static, so one folder serves the whole class, as the singletons do.
     */
    @TempDir
    static Path gameDir;
    static final ByteArrayOutputStream chat = new ByteArrayOutputStream();

    final AnonymousConfig config = AnonymousConfig.getInstance();

    @BeforeAll
    static void joinWorld() {
        FabricLoader.getInstance().setup(gameDir, Map.of());
        new class_310("Kestrel", new PrintStream(chat, true, StandardCharsets.UTF_8)).joinWorld();
    }

    @BeforeEach
    void defaults() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // An empty object, so every setting loads at its default.
        Files.writeString(gameDir.resolve("config/anonymousnames.json"), "{}");
        config.load();
        AliasManager.getInstance().clearAliases();
        KillRevealManager.getInstance().reset();
        CombatTracker.getInstance().reset();
        chat.reset();
    }

    @Test
    void aliasesStayUniqueAndAtMostTwelveCharactersWhenTheStyleRunsOut() {
        AliasManager.getInstance().setMode(AliasMode.WORDS);
        Set<String> aliases = new HashSet<>();
        // The WORDS style has 8 by 8 = 64 word pairs, so 100 aliases push the manager past it.
        for (int i = 0; i < 100; i++) {
            aliases.add(AliasManager.getInstance().getAlias(UUID.randomUUID()));
        }
        assertEquals(100, aliases.size());
        aliases.forEach(alias -> assertTrue(alias.length() <= 12, alias));
    }

    @Test
    void maskingReachesTranslatableArgumentsAndSiblingsAndKeepsStyles() {
        UUID steve = UUID.randomUUID();
        UUID steve123 = UUID.randomUUID();
        PlayerTracker.getInstance().track(steve, "Steve");
        PlayerTracker.getInstance().track(steve123, "Steve123");
        String alias = AliasManager.getInstance().getAlias(steve);
        String longer = AliasManager.getInstance().getAlias(steve123);
        // Steve123 is tracked beside Steve, so STEVE123 in the first argument and steve in the
        // second must each get its own alias; the siblings are masked as well.
        class_2561 message = class_2561.method_48322("chat.type.text", "<%s> %s",
                        class_2561.method_43470("STEVE123").method_27692(class_124.field_1061), "hi steve", 7)
                .method_10852(class_2561.method_43470(" bye Steve").method_27692(class_124.field_1067))
                .method_10852(class_2561.method_43470(" ok"));

        class_2561 masked = IdentityFilter.process(message);

        assertEquals("<" + longer + "> hi " + alias + " bye " + alias + " ok", masked.getString());
        // The key, the second value and the third argument 7 must come through unchanged, while
        // the first argument keeps field_1061 and the first sibling stays bold.
        class_2588 content = (class_2588) masked.method_10851();
        assertEquals(List.of("chat.type.text", "<%s> %s", 7),
                List.of(content.method_11022(), content.method_48323(), content.method_11023()[2]));
        assertEquals(class_124.field_1061, ((class_2561) content.method_11023()[0]).method_10866().color());
        assertTrue(masked.method_10855().get(0).method_10866().bold());
        config.setEnabled(false);
        // With masking off, process must return the very same object, not a copy.
        assertSame(message, IdentityFilter.process(message));
    }

    @Test
    void combatLastsItsExpireTimeWhileItsIntensityFades() {
        CombatTracker combat = CombatTracker.getInstance();
        UUID target = UUID.randomUUID();
        combat.onDealtDamage(target);
        // Intensity starts at 1 and is half after 50 ticks, yet combat lasts through 100 ticks and
        // ends by 110, together with the recent target.
        assertEquals(1f, combat.getCombatIntensity());
        tick(combat::tick, 50);
        assertEquals(0.5f, combat.getCombatIntensity(), 1e-6);
        tick(combat::tick, 50);
        assertTrue(combat.isInCombat() && combat.isRecentTarget(target));
        tick(combat::tick, 10);
        assertFalse(combat.isInCombat() || combat.isRecentTarget(target));
        // With the tracker off, damage no longer creates a recent target.
        config.setCombatTrackerEnabled(false);
        combat.onDealtDamage(target);
        assertFalse(combat.isRecentTarget(target));
    }

    @Test
    void killRevealsSkipAliasesThatAreTheNameReplaceARepeatAndStopWhenDisabled() {
        KillRevealManager kills = KillRevealManager.getInstance();
        UUID victim = UUID.randomUUID();
        // An alias equal to the real name schedules nothing, and a repeat for the same victim
        // still counts as 1.
        kills.scheduleReveal(victim, "Bob", "Bob");
        assertFalse(kills.hasPendingReveals());
        kills.scheduleReveal(victim, "A-000001", "Bob");
        kills.scheduleReveal(victim, "A-000001", "Bob");
        assertEquals(1, kills.getPendingCount());
        kills.flushAll();
        assertEquals("chat: ── Kill Reveal ──\nchat: ► A-000001 was actually Bob\n",
                chat.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
        kills.scheduleReveal(victim, "A-000002", "Bob");
        config.setKillRevealEnabled(false);
        // After the switch nothing is pending, not even A-000002, which was scheduled before it.
        kills.scheduleReveal(victim, "A-000003", "Bob");
        assertFalse(kills.hasPendingReveals());
    }

    private static void tick(Runnable tick, int times) {
        for (int i = 0; i < times; i++) {
            tick.run();
        }
    }
}
