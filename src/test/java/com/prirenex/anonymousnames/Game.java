/*
 * Runs scripted sessions for the tests: play joins the lines into a reader, starts the launcher on
 * the folder as Kestrel and returns everything printed as UTF-8 text. inOrder checks that text
 * line by line. config points at the settings file in the same folder, which one Game reuses
 * across its plays.
 */
package com.prirenex.anonymousnames;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.loader.launch.Launcher;

/** A game folder; each play starts the game there through the launcher, as the README's start command does. */
final class Game {
    /**
     * Six uppercase hex digits after A-, e.g. A-3F09C2.
     */
    static final String ALIAS = "A-[0-9A-F]{6}";

    final Path dir;

    Game(Path dir) {
        this.dir = dir;
    }

    /** Plays the lines in a fresh game as the player Kestrel and returns what was printed. */
    String play(String... lines) throws Exception {
        return play(line -> { }, lines);
    }

    /** The same, with an action run before each line reaches the game (a hand edit, say). */
    String play(Consumer<String> beforeLine, String... lines) throws Exception {
        // Runs beforeLine just before each line is handed to the game, and never after the last
        // line, where readLine gives null.
        BufferedReader input = new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if (line != null) {
                    beforeLine.accept(line);
                }
                return line;
            }
        };
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher.run(dir, "Kestrel", input, new PrintStream(printed, true, StandardCharsets.UTF_8));
        return printed.toString(StandardCharsets.UTF_8);
    }

    Path config() {
        return dir.resolve("config/anonymousnames.json");
    }

    String configText() throws IOException {
        return Files.readString(config());
    }

    /** Asserts that lines matching the patterns come in this order, and returns the last match. */
    static Matcher inOrder(String out, String... patterns) {
        List<String> lines = out.lines().toList();
        int at = 0;
        Matcher matcher = null;
        for (String pattern : patterns) {
            Pattern regex = Pattern.compile(pattern);
            // Each pattern must match a whole line and is searched from the line after the
            // previous match, so one line never serves two patterns; matcher keeps that match for
            // the return.
            while (at < lines.size() && !(matcher = regex.matcher(lines.get(at))).matches()) {
                at++;
            }
            assertTrue(at < lines.size(), "no line /" + pattern + "/ in order in:\n" + out);
            at++;
        }
        // Null when no patterns are given.
        return matcher;
    }
}
