/*
 * Checks two rules, one for the settings screen and one for what triggers the match reveal, by
 * playing scripted lines through Game and matching what was printed.
 */
package com.prirenex.anonymousnames;

import static com.prirenex.anonymousnames.Game.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rules of the screen and of the match reveal's triggers, through the game. */
class GameRulesTest {
    @TempDir
    Path dir;

    @Test
    void tabBarHitTestIgnoresItsSparePixelsAndScrollingStaysInBounds() throws Exception {
        // Expects x 405 to leave Focus Mode showing and x 349 to open Kill Reveal; after the
        // scrolls, the ON button must be back at y 76, so scrolling has to stop at its bounds.
        String out = new Game(dir).play("key P", "click 405 50", "screen", "click 349 50", "scroll 3", "screen",
                "scroll -1", "scroll -1", "screen", "scroll 1", "screen");
        inOrder(out, "text: Focus Mode", "text: Kill Reveal", "button: ON 297 76 100 20", "button: - 247 80 20 20",
                "button: Run 297 176 100 20", "button: ON 297 76 100 20");
    }

    @Test
    void matchEndWordsInServerChatOrTitleStartTheRevealButATitleOrPlayersChatDoesNot() throws Exception {
        String out = new Game(dir).play("join Steve", "tick", "chat <Steve> winner winner", "chat GG, Game Over!",
                "title VICTORY", "chat you win", "tick 100", "title Victory Royale");
        // Counting headers instead of using inOrder makes an extra reveal fail the test as surely
        // as a missing one.
        assertEquals(3, out.lines().filter(line -> line.startsWith("chat: ━━━ MATCH REVEAL")).count(), out);
    }
}
