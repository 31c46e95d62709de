/*
 * The game's client starts from main(String[] args), opens a window and runs its loop on frames.
 * Here run is given the game directory, username and entrypoint lists, and the game advances only
 * when an input line says so: one tick for key, or the given count for tick.
 */
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10055;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_345;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7469;
import net.minecraft.class_7157;
import net.minecraft.class_9015;

/**
 * Stand-in for the game client's start and main loop, on a console. It creates the client, calls the
 * "client" entrypoints, lets mods register their client commands, joins a world, then reads one input
 * line at a time and prints what a player would see (the inputs and outputs are listed in the README).
 */
public final class Main {
    private final class_310 client;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final PrintStream out;

    private Main(class_310 client, PrintStream out) {
        this.client = client;
        this.out = out;
    }

    public static void run(Path gameDir, String username, Map<String, List<String>> entrypoints,
                           BufferedReader input, PrintStream out) throws IOException {
        FabricLoader.getInstance().setup(gameDir, entrypoints);
        Main game = new Main(new class_310(username, out), out);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.listeners()
                .forEach(callback -> callback.register(game.dispatcher, new class_7157() { }));
        game.client.joinWorld();
        // Reading stops at end of input or at a line that is quit once trimmed. An
        // IllegalArgumentException or IllegalStateException from one line, such as a bad number or
        // no open screen, is printed as an error and the loop goes on; any other exception ends
        // run.
        for (String line = input.readLine(); line != null && !line.strip().equals("quit"); line = input.readLine()) {
            try {
                game.handle(line.strip());
            } catch (IllegalArgumentException | IllegalStateException e) {
                out.println("error: " + e.getMessage());
            }
        }
    }

    private void handle(String line) throws IOException {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            runCommand(line.substring(1));
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_329 hud = client.inGameHud;
        switch (words[0]) {
            case "key" -> {
                class_304.onKeyPressed(Character.toUpperCase(rest.charAt(0)));
                client.tick();
            }
            case "tick" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                    client.tick();
                }
            }
            case "join" -> {
                String[] parts = rest.split(" ");
                client.join(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            }
            case "leave" -> client.leave(rest);
            // "<NAME> text" is that player's chat, which comes signed; any other line is the server's.
            case "chat" -> hud.chatHud.method_44811(class_2561.method_43470(rest), rest.startsWith("<") ? new class_7469() : null, null);
            case "title" -> hud.method_34004(class_2561.method_43470(rest));
            case "subtitle" -> hud.method_34002(class_2561.method_43470(rest));
            case "actionbar" -> hud.method_1758(class_2561.method_43470(rest), false);
            case "bossbar" -> hud.bossBarHud.addBossBar(new class_345(class_2561.method_43470(rest)));
            case "score" -> client.field_1687.method_8428().addHolder(() -> rest);
            case "hud" -> printHud(hud);
            case "tab" -> {
                for (class_640 entry : hud.playerListHud.method_48213()) {
                    out.println("tab: " + hud.playerListHud.getPlayerName(entry).getString()
                            + " ping=" + entry.method_2959() + " skin=" + entry.method_52810().texture());
                }
            }
            case "look" -> {
                for (class_1657 player : client.field_1687.players) {
                    if (player != client.field_1724) {
                        class_10055 state = new class_10055();
                        client.playerRenderer.method_62354(player, state, 0f);
                        out.println("nametag: " + state.field_53337.getString() + " skin=" + state.field_53520.texture());
                    }
                }
            }
            case "attack" -> client.interactionManager.method_2918(client.field_1724, client.getPlayer(rest));
            case "kill" -> client.getPlayer(rest).method_5711((byte) 3);
            case "screen" -> renderScreen().getDrawn().forEach(out::println);
            case "screenshot" -> ImageIO.write(renderScreen().getImage(), "png", new File(rest));
            case "click" -> {
                String[] xy = rest.split(" ");
                screen().method_25402(new class_11909(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])), false);
            }
            case "scroll" -> screen().method_25401(class_310.WIDTH / 2.0, class_310.HEIGHT / 2.0, 0, Double.parseDouble(rest));
            case "esc" -> screen().method_25419();
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                }
            }
            default -> out.println("error: unknown input " + words[0]);
        }
    }

    /** As Fabric API does for a client command: a command that cannot run is told in red in the chat. */
    private void runCommand(String command) {
        try {
            dispatcher.execute(command, new FabricClientCommandSource() { });
        } catch (CommandSyntaxException e) {
            client.inGameHud.chatHud.method_1812(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        }
    }

    private void printHud(class_329 hud) {
        class_332 bars = new class_332(class_310.WIDTH, class_310.HEIGHT);
        hud.bossBarHud.method_1796(bars);
        bars.getDrawn().forEach(text -> out.println(text.replaceFirst("text", "bossbar")));
        if (hud.title != null) {
            out.println("title: " + hud.title.getString());
        }
        if (hud.subtitle != null) {
            out.println("subtitle: " + hud.subtitle.getString());
        }
        if (hud.overlayMessage != null) {
            out.println("actionbar: " + hud.overlayMessage.getString());
        }
        for (class_9015 holder : client.field_1687.method_8428().method_1178()) {
            out.println("score: " + holder.method_55423().getString());
        }
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    private class_332 renderScreen() {
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        screen().method_25394(context, -1, -1, 0f);
        return context;
    }
}
