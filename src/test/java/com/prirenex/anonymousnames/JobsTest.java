/*
 * Tests each job of the mod end to end: every test gets a new folder and a Game on it, plays
 * scripted key, click, tick, chat and command lines, then matches the printed lines and checks the
 * saved settings file. Aliases are captured in regex groups, so later lines can demand the same
 * alias or a different one. Tick counts are chosen to fall just before or just after the
 * thresholds under test.
 */
package com.prirenex.anonymousnames;

import static com.prirenex.anonymousnames.Game.ALIAS;
import static com.prirenex.anonymousnames.Game.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the mod, each a fresh game started as the README's start command starts it. */
class JobsTest {
    /**
     * Eight characters from this set; the anti-target test matches a name tag against it while the
     * tag is being scrambled.
     */
    private static final String NOISE = "[#@!%?XZ01*~^]{8}";

    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void newGameFolder() {
        game = new Game(dir);
    }

    @Test
    void loadReadsTheConfigLogsTheBannerAndRegistersKeysTickHandlerAndCommands() throws Exception {
        // Written before the first play so the load at startup finds these values instead of the
        // defaults.
        Files.createDirectories(game.config().getParent());
        Files.writeString(game.config(), "{\"aliasMode\": \"WORDS\", \"killRevealEnabled\": false}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The startup banner goes to System.err; it is captured here and restored in finally even
        // if the play throws.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        String out;
        try {
            out = game.play("key O", "/anonymousnames debug");
        } finally {
            System.setErr(err);
        }
        inOrder(log.toString(StandardCharsets.UTF_8), ".*AnonymousNames v1.0.0 .*", ".*Alias Mode  : WORDS .*",
                ".*Kill Reveal : OFF .*");
        // Focus Mode OFF answers key O and the debug line answers the command, so both must have
        // been registered.
        inOrder(out, "chat: \\[ANON] Focus Mode OFF", "chat: \\[ANON] aliasMode      : WORDS");
    }

    @Test
    void focusModeFollowsKeyCommandAndScreenAndIsSaved() throws Exception {
        String out = game.play("join Steve", "tick", "key O", "chat hi Steve", "/anonymousnames on", "chat hi Steve",
                "key P", "click 300 80", "chat hi Steve");
        // The real name while key O has Focus Mode off, ALIAS after the command turns it on, and
        // the real name again after the screen's click at 300 80 turns it off.
        inOrder(out, "chat: \\[ANON] Focus Mode OFF", "chat: hi Steve", "chat: \\[ANON] Focus Mode: ON",
                "chat: hi " + ALIAS, "chat: hi Steve");
        assertTrue(game.configText().contains("\"enabled\": false"));
    }

    @Test
    void settingsScreenOpensSwitchesTabsScrollsKeepsItsParentAndCloses() throws Exception {
        String out = game.play("key P", "click 300 50", "click 380 110", "scroll -1", "screen",
                "modmenu", "click 100 50", "screen", "esc", "screen", "click 390 30", "screen",
                "/anonymousnames gui", "screen");
        inOrder(out, "text: Kill Reveal Delay", "text: 3s", "button: Run 297 176 100 20",
                "text: Alias Mode", "text: Kill Reveal Delay", "error: no screen is open", "text: Focus Mode");
        // The delay shown as 3s is saved as 60 ticks, which is twenty ticks a second.
        assertTrue(game.configText().contains("\"killRevealDelayTicks\": 60"));
    }

    @Test
    void everyAliasModeRegeneratesAliasesInItsStyle() throws Exception {
        // Insertion order keeps each command next to the style it expects, because inOrder reads
        // the patterns in sequence.
        Map<String, String> styles = new LinkedHashMap<>();
        styles.put("usernames", "xX(Slayer|Pro|Noob|Ninja|God|King|Lord|Hero)Xx");
        styles.put("words", "(Dark|Void|Neon|Iron|Gold|Fast|Cold|Dire)(Wolf|Hawk|Bear|Star|Moon|Fire|Soul|Byte)");
        styles.put("names", "(Alex|Sam|Chris|Jordan|Taylor|Morgan|Riley|Jamie)[1-9][0-9]{2}");
        styles.put("hacker", "(Z3r0|N30|Cyb3r|Gl1tch|H4x|Nul1|V01d|XSS)(_x|_sys|99|77|X|Z|_net|bot)");
        styles.put("military", "[A-Z]{4,6}-[0-9]{1,2}");
        styles.put("cyberpunk", "[A-Z]{4}_(91|77|00|X|Z|5|9|NET|SYS|IO)");
        styles.put("roman", "[AVKZNMRQ]X-[IVX]+");
        styles.put("encrypted", "0x[0-9A-F]{4}");
        styles.put("sweat", "[A-Z][A-Z1-9]");
        styles.put("unicode", "[ΩΣΔΛΦΨΓΘΞΠ](99|77|55|22|-X|-Z|-0|-7|-F|-9)");
        styles.put("ai", "[A-Z]{3}-[0-9a-zA-Z]{2}");
        styles.put("code", ALIAS);
        List<String> lines = new ArrayList<>(List.of("join Steve", "tick"));
        List<String> expected = new ArrayList<>();
        styles.forEach((mode, style) -> {
            lines.addAll(List.of("/anonymousnames alias " + mode, "look"));
            expected.addAll(List.of("chat: \\[ANON] Alias mode → " + mode.toUpperCase(), "nametag: " + style + " skin=.*"));
        });
        // Starting from CODE, the last command's mode, one click on the screen's alias button must
        // move to AI; both the name tag and the saved file check this.
        lines.addAll(List.of("key P", "click 100 50", "click 250 80", "look"));
        expected.add("nametag: " + styles.get("ai") + " skin=.*");
        inOrder(game.play(lines.toArray(String[]::new)), expected.toArray(String[]::new));
        assertTrue(game.configText().contains("\"aliasMode\": \"AI\""));
    }

    @Test
    void chatShowsAliasesLongestNameFirstWhateverTheCaseAndLeavesLongerWordsAlone() throws Exception {
        // Steve123 is registered beside Steve, so STEVE123 must become a single alias rather than
        // Steve's alias plus 123. The §a code stays in front, and Stevenage, a longer word, is
        // left as written.
        Matcher line = inOrder(game.play("join Steve", "join Steve123", "tick", "chat STEVE123 beat steve, §aSteve! Stevenage"),
                "chat: (" + ALIAS + ") beat (" + ALIAS + "), §a(" + ALIAS + ")! Stevenage");
        // Different players get different aliases, while steve and Steve in any case are one
        // player with one alias.
        assertNotEquals(line.group(1), line.group(2));
        assertEquals(line.group(2), line.group(3));
    }

    @Test
    void titlesAreMaskedAndTheHudTickTracksTabListAndScoreboardNames() throws Exception {
        // Herobrine is only on the scoreboard, yet the hud tick must track him, so the subtitle is
        // masked.
        String out = game.play("join Steve", "score Herobrine", "tick", "title Steve leads",
                "subtitle chased by Herobrine", "actionbar steve is near", "hud", "/anonymousnames debug");
        // 3 counts Herobrine on top of the 2 that the debug test gets with only Steve joined.
        inOrder(out, "title: " + ALIAS + " leads", "subtitle: chased by " + ALIAS, "actionbar: " + ALIAS + " is near",
                "chat: \\[ANON] trackedPlayers : 3");
    }

    @Test
    void bossBarNamesAreMaskedAndKeepTheRealName() throws Exception {
        // After off, the bar shows Steve again, so the masked bar must have kept the real name.
        inOrder(game.play("join Steve", "tick", "bossbar Steve the Destroyer", "hud", "/anonymousnames off", "hud"),
                "bossbar: " + ALIAS + " the Destroyer", "bossbar: Steve the Destroyer");
    }

    @Test
    void scoreboardNamesAreMasked() throws Exception {
        String out = game.play("join Steve", "tick", "score Steve", "score Notch", "tick", "hud");
        // Notch never joined, yet after the second tick his score line must be masked too.
        inOrder(out, "score: " + ALIAS, "score: " + ALIAS);
    }

    @Test
    void nameTagsShowAliasesAndTheSkinOfTheSkinMode() throws Exception {
        String out = game.play("join Steve", "tick", "/anonymousnames off", "look", "/anonymousnames on",
                "/anonymousnames skin rotate", "look");
        // efe_wide is the skin shown unmasked; rotate gives makena_slim at once.
        inOrder(out, "nametag: Steve skin=efe_wide", "nametag: " + ALIAS + " skin=makena_slim");
    }

    @Test
    void tabListShowsAliasesObfuscatedSkinsAndFakePings() throws Exception {
        // The two tick lines add up to 400 ticks, by which the real pings 0 and 40 must give way
        // to values from the fixed list. The skin has not moved yet, since rotation takes 2400
        // ticks.
        String out = game.play("join Steve 40", "tick", "/anonymousnames skin rotate", "tab", "tick 399", "tab");
        inOrder(out, "tab: " + ALIAS + " ping=0 skin=.*", "tab: " + ALIAS + " ping=40 skin=makena_slim",
                "tab: " + ALIAS + " ping=(12|18|22|28|35|42|55|68|75|88|102|115|124|138|155|172|190|210|245|280) skin=makena_slim");
    }

    @Test
    void targetModeDecidesWhoIsMasked() throws Exception {
        // Each click at 380 110 steps the target mode: first only Kestrel is masked, then only the
        // others, then everyone, and that last mode is saved.
        String out = game.play("join Steve", "tick", "key P", "click 380 110", "chat Steve meets Kestrel",
                "click 380 110", "chat Steve meets Kestrel", "click 380 110", "chat Steve meets Kestrel");
        inOrder(out, "chat: Steve meets " + ALIAS, "chat: " + ALIAS + " meets Kestrel", "chat: " + ALIAS + " meets " + ALIAS);
        assertTrue(game.configText().contains("\"targetMode\": \"EVERYONE\""));
    }

    @Test
    void playersKeepTheirAliasUntil1200TicksAfterTheyWereLastSeen() throws Exception {
        // Steve leaves after the first tick. 1000 ticks later his alias holds; at 1400 ticks more
        // than 1200 have passed and the real name returns.
        String out = game.play("join Steve", "tick", "chat hi Steve", "leave Steve", "tick 1000", "chat hi Steve",
                "tick 400", "chat hi Steve");
        String alias = inOrder(out, "chat: hi (" + ALIAS + ")").group(1);
        inOrder(out, "chat: hi " + alias, "chat: hi " + alias, "chat: hi Steve");
    }

    @Test
    void aliasesAreRegeneratedEveryUpdateIntervalAndOnClearNow() throws Exception {
        // Reshuffle is off, so only the interval can change the alias. Counting the first tick,
        // chat 2 comes 5798 ticks in and chat 3 comes 5801 ticks in, one on each side of the saved
        // 5800. Click 300 130 clears the aliases at once.
        String out = game.play("/anonymousnames antitarget reshuffle off", "join Steve", "tick", "key P", "click 100 50",
                "click 250 110", "esc", "chat 1 Steve",
                "tick 5797", "chat 2 Steve", "tick 3", "chat 3 Steve", "key P", "click 100 50", "click 300 130", "chat 4 Steve");
        String first = inOrder(out, "chat: 1 (" + ALIAS + ")").group(1);
        inOrder(out, "chat: 2 " + first);
        String rotated = inOrder(out, "chat: 3 (" + ALIAS + ")").group(1);
        String cleared = inOrder(out, "chat: 4 (" + ALIAS + ")").group(1);
        assertEquals(3, Set.of(first, rotated, cleared).size(), out);
        assertTrue(game.configText().contains("\"updateIntervalTicks\": 5800"));
    }

    @Test
    void skinModesGiveTheirSkinsAndRotateMovesOnEveryRotateInterval() throws Exception {
        String out = game.play("join Steve", "tick", "/anonymousnames skin rotate", "look", "tick 2400", "look",
                "/anonymousnames skin random_default", "/anonymousnames skin default", "look");
        // 2400 ticks move the rotation one skin on, from makena_slim to sunny_wide; default falls
        // back to efe_wide.
        inOrder(out, "chat: \\[ANON] Skin mode → ROTATE", "nametag: .* skin=makena_slim", "nametag: .* skin=sunny_wide",
                "chat: \\[ANON] Skin mode → RANDOM_DEFAULT", "chat: \\[ANON] Skin mode → DEFAULT", "nametag: .* skin=efe_wide");
    }

    @Test
    void glitchChangesOnlyDisplayedAliasesAndOutOfRangeValuesAreRefused() throws Exception {
        // Intensity 1.5 and speed 0 are refused by the argument bounds, so the saved intensity
        // stays at the 1.0 set before them.
        String out = game.play("join Steve", "tick", "chat hi Steve", "/anonymousnames glitch on",
                "/anonymousnames glitch intensity 1.0", "/anonymousnames glitch speed 1", "/anonymousnames glitch intensity 1.5",
                "/anonymousnames glitch speed 0", "tick", "look", "look", "look", "chat hi Steve");
        String alias = inOrder(out, "chat: hi (" + ALIAS + ")").group(1);
        inOrder(out, "chat: \\[ANON] Alias animation: ON", "chat: \\[ANON] Glitch intensity → 1.0",
                "chat: \\[ANON] Glitch speed → 1 ticks", "chat: Float must be between 0.0 and 1.0, found 1.5",
                "chat: Integer must be between 1 and 20, found 0", "chat: hi " + alias);
        // At full intensity, at least one of the three looks must show a tag that differs from the
        // alias, while chat keeps the alias.
        assertTrue(out.lines().anyMatch(line -> line.startsWith("nametag: ") && !line.startsWith("nametag: " + alias)), out);
        assertTrue(game.configText().contains("\"glitchIntensity\": 1.0"));
    }

    @Test
    void attackingAPlayerPutsYouInCombatWhichBoostsTheGlitchUntilItExpires() throws Exception {
        // Intensity 0 leaves the combat boost as the only source of glitching. The six looks after
        // attack Steve must include a changed tag, and the two looks after the boost is turned off
        // must show the plain alias.
        String out = game.play("join Steve", "tick", "chat hi Steve", "/anonymousnames glitch on",
                "/anonymousnames glitch intensity 0.0", "/anonymousnames glitch speed 1", "attack Steve",
                "key P", "click 260 50", "screen", "esc", "look", "look", "look", "look", "look", "look",
                "/anonymousnames combat glitchboost off", "look", "look", "tick 110", "/anonymousnames debug",
                "/anonymousnames combat off", "attack Steve", "/anonymousnames debug");
        String alias = inOrder(out, "chat: hi (" + ALIAS + ")").group(1);
        // inCombat is false after tick 110, in line with RulesTest, where combat outlasts 100
        // ticks but not 110. With the tracker off, a new attack starts no combat.
        inOrder(out, "text: Combat state: ACTIVE", "chat: \\[ANON] Combat glitch boost: OFF", "nametag: " + alias + " .*",
                "nametag: " + alias + " .*", "chat: \\[ANON] inCombat       : false", "chat: \\[ANON] Combat tracker: OFF",
                "chat: \\[ANON] inCombat       : false");
        String boosted = out.substring(out.indexOf("text: Combat state"), out.indexOf("Combat glitch boost: OFF"));
        assertTrue(boosted.lines().anyMatch(line -> line.startsWith("nametag: ") && !line.startsWith("nametag: " + alias)), out);
    }

    @Test
    void killRevealTellsTheRealNameAfterTheDelayOrOnFlush() throws Exception {
        // The kill follows the first tick. The -- line must come before the reveal, so the reveal
        // is not yet due after 39 ticks but is due after 44. The second reveal command flushes
        // Alex at once, under its header.
        String out = game.play("join Steve", "join Alex", "tick", "chat hi Steve", "attack Steve", "kill Steve", "tick 39",
                "chat --", "tick 5", "/anonymousnames reveal", "attack Alex", "kill Alex", "/anonymousnames reveal",
                "chat hi Steve");
        String alias = inOrder(out, "chat: hi (" + ALIAS + ")").group(1);
        inOrder(out, "chat: --", "chat: ► " + alias + " was actually Steve", "chat: \\[ANON] No pending kill reveals.",
                "chat: ── Kill Reveal ──", "chat: ► " + ALIAS + " was actually Alex", "chat: hi " + alias);
    }

    @Test
    void matchRevealWaitsItsDelayThenListsEveryMaskedPlayer() throws Exception {
        String reveal = "chat:   " + ALIAS + "  →  (Steve|Kestrel)";
        // The header prints at once and the names only after the delay: past 5 ticks in the first
        // reveal, and past 65 in the second. The second reveal is started from the screen, where
        // click 300 180 lands inside the Run button at 297 176, 100 by 20.
        String out = game.play("join Steve", "tick", "key P", "click 300 50", "click 250 160", "click 250 160",
                "click 250 160", "esc", "/anonymousnames match", "tick 5", "chat -- 5", "tick 13",
                "key P", "click 300 50", "click 380 160", "click 380 160", "click 380 160", "scroll -1", "click 300 180", "esc",
                "tick 65", "chat -- 65", "tick", "/anonymousnames off", "/anonymousnames match");
        inOrder(out, "chat: ━━━ MATCH REVEAL \\(2 players\\) ━━━", "chat: -- 5", reveal, reveal, "chat: ━+",
                "chat: ━━━ MATCH REVEAL \\(2 players\\) ━━━", "chat: -- 65", reveal,
                "chat: \\[AnonymousNames] No anonymous players to reveal.");
        assertTrue(game.configText().contains("\"matchRevealDelayTicks\": 60"));
    }

    @Test
    void antiTargetSwapsAliasPairsWithAScrambleAndFakesPings() throws Exception {
        String names = "chat (" + ALIAS + ") (" + ALIAS + ") (" + ALIAS + ")";
        // The two tick lines make 3000 ticks before the scrambled look, and the chat after it must
        // show swapped aliases.
        String out = game.play("join Steve 40", "join Alex 120", "tick", "chat Steve Alex Kestrel", "tick 2999", "look",
                "chat Steve Alex Kestrel", "tick 8", "look", "/anonymousnames antitarget fakeping off", "tab",
                "key P", "click 370 50", "click 300 80");
        Matcher before = inOrder(out, names.replace("chat", "chat:"));
        // after is the first chat line that follows a name tag line, so it is read after the swap.
        Matcher after = inOrder(out, "nametag: .*", names.replace("chat", "chat:"));
        int moved = 0;
        for (int i = 1; i <= 3; i++) {
            moved += before.group(i).equals(after.group(i)) ? 0 : 1;
        }
        // Exactly two positions changed while the set stayed the same, so one pair of aliases
        // traded places.
        assertEquals(2, moved, out);
        assertEquals(Set.of(before.group(1), before.group(2), before.group(3)), Set.of(after.group(1), after.group(2), after.group(3)));
        assertTrue(out.lines().anyMatch(line -> line.matches("nametag: " + NOISE + " .*")), out);
        // With fake ping off, the tab shows the real pings 120, 0 and 40 in that order.
        inOrder(out, "chat: \\[ANON] Fake ping: OFF", "tab: .* ping=120 .*", "tab: .* ping=0 .*", "tab: .* ping=40 .*");
        assertTrue(game.configText().contains("\"antiTargetEnabled\": false"));
    }

    @Test
    void reloadRereadsHandEditsAndResetsState() throws Exception {
        // The hook rewrites the saved file just before the reload line arrives, turning CODE into
        // WORDS; this needs the file to already hold aliasMode CODE.
        String out = game.play(line -> {
            if (line.endsWith("reload")) {
                try {
                    Files.writeString(game.config(), game.configText().replace("\"CODE\"", "\"WORDS\""));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }, "join Steve", "tick", "attack Steve", "/anonymousnames reload", "/anonymousnames debug", "look");
        // inCombat is false despite the attack, so reload reset combat. The tag is two capitalised
        // four-letter words, e.g. DarkWolf.
        inOrder(out, "chat: \\[ANON] Config reloaded and state reset.", "chat: \\[ANON] aliasMode      : WORDS",
                "chat: \\[ANON] inCombat       : false", "nametag: [A-Z][a-z]{3}[A-Z][a-z]{3} skin=.*");
    }

    @Test
    void debugListsTheSettingsAndLiveState() throws Exception {
        // pendingReveals 1 is the kill's reveal, which is not yet due; the other settings are the
        // defaults a new folder loads.
        inOrder(game.play("join Steve", "tick", "attack Steve", "kill Steve", "/anonymousnames debug"),
                "chat: \\[ANON] ── AnonymousNames v1.0.0 ──", ".*enabled        : true", ".*aliasMode      : CODE",
                ".*skinMode       : DEFAULT", ".*animated       : false", ".*glitchIntensity: 0.25",
                ".*combatTracker  : true", ".*inCombat       : true", ".*killReveal     : true",
                ".*pendingReveals : 1", ".*antiTarget     : true", ".*fakePing       : true", ".*trackedPlayers : 2");
    }

    @Test
    void settingsSurviveARestartUnknownModesFallBackAndOldVersionsAreRaised() throws Exception {
        // Two plays on one folder: the second play restarts the game and must read the modes the
        // first one saved.
        game.play("/anonymousnames alias words", "/anonymousnames skin rotate");
        inOrder(game.play("/anonymousnames debug"), ".*aliasMode      : WORDS", ".*skinMode       : ROTATE");
        // Unknown mode names fall back to CODE, DEFAULT and EVERYONE, and the old version 3 is
        // rewritten as 10.
        Files.writeString(game.config(), "{\"version\": 3, \"aliasMode\": \"NOPE\", \"skinMode\": \"NOPE\", \"targetMode\": \"NOPE\"}");
        String out = game.play("/anonymousnames debug", "key P", "screen");
        inOrder(out, ".*aliasMode      : CODE", ".*skinMode       : DEFAULT", "text: EVERYONE");
        assertTrue(game.configText().contains("\"version\": 10"));
        assertFalse(game.configText().contains("\"version\": 3"));
        // The missing closing brace makes the file unreadable, so defaults apply and WORDS is
        // ignored.
        Files.writeString(game.config(), "{\"aliasMode\": \"WORDS\"");
        inOrder(game.play("/anonymousnames debug"), ".*aliasMode      : CODE");
    }
}
