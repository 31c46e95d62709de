package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's launch of the game client: reads fabric.mod.json from the class path,
 * applies the mixin configs it names with the real Mixin transformer while the game, stand-in and mod
 * classes load in a fresh class loader, and starts the console client (net.minecraft.client.main.Main)
 * there. Options: --gameDir (default: the current folder) and --username (default: Player and the
 * millisecond clock modulo 1000, as the game names a player started without one).
 */
public final class Launcher {
    /** One transformer a JVM; it serves every game's class loader. */
    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        String username = "Player" + System.currentTimeMillis() % 1000;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--username" -> username = args[i + 1];
                // Any option but these two stops the launch, whereas the game's own Main accepts
                // and ignores unrecognized options.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        run(gameDir, username, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Plays one fresh game on the input's lines and prints what the player sees to the output. */
    public static synchronized void run(Path gameDir, String username, BufferedReader input, PrintStream output)
            throws Exception {
        System.setProperty("java.awt.headless", "true");
        JsonObject mod;
        // Only the first fabric.mod.json the launcher's class loader finds is read, where Fabric
        // Loader collects one from every mod.
        try (Reader reader = new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (transformer == null) {
            transformer = startMixin(mod.getAsJsonArray("mixins").asList());
        }
        Map<String, List<String>> entrypoints = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
            entrypoints.put(entry.getKey(),
                    entry.getValue().getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList());
        }
        // A new loader each run gives every game its own copy of the game and mod classes and
        // their static state; only the Mixin transformer is shared across runs.
        ClassLoader game = new GameClassLoader(Launcher.class.getClassLoader(), transformer);
        try {
            game.loadClass("net.minecraft.client.main.Main")
                    .getMethod("run", Path.class, String.class, Map.class, BufferedReader.class, PrintStream.class)
                    .invoke(null, gameDir, username, entrypoints, input, output);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    private static IMixinTransformer startMixin(List<JsonElement> configs) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        configs.forEach(config -> Mixins.addConfiguration(config.getAsString()));
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        return StandInMixinService.transformerFactory.createTransformer();
    }

    static InputStream resource(String name) {
        return Launcher.class.getClassLoader().getResourceAsStream(name);
    }

    /** The bytes of a class on the class path, or null if there is none. */
    static byte[] classBytes(String className) throws IOException {
        try (InputStream in = resource(className.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
