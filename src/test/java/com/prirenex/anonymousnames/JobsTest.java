package com.prirenex.anonymousnames;

import static com.prirenex.anonymousnames.Game.inOrder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the mod, each a fresh game started as the README's start command starts it. */
class JobsTest {
    @TempDir
    java.nio.file.Path dir;
    Game game;

    @BeforeEach
    void newGameFolder() {
        game = new Game(dir);
    }

    @Test
    void loadReadsTheConfigLogsTheBannerAndRegistersKeysTickHandlerAndCommands() throws Exception {
        Files.createDirectories(game.config().getParent());
        Files.writeString(game.config(), "{\"aliasMode\": \"WORDS\", \"killRevealEnabled\": false}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        String out;
        try {
            out = game.play("key O", "/anonymousnames debug");
        } finally {
            System.setErr(err);
        }
        inOrder(log.toString(StandardCharsets.UTF_8), ".*AnonymousNames v1.0.0 .*", ".*Alias Mode  : WORDS .*",
                ".*Kill Reveal : OFF .*");
        inOrder(out, "chat: \\[ANON] Focus Mode OFF", "chat: \\[ANON] aliasMode      : WORDS");
    }
}
