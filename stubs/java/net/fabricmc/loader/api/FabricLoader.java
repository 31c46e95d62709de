package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Fabric Loader's FabricLoader: the game folder and the entrypoints fabric.mod.json names. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of(".");
    private Map<String, List<String>> entrypoints = Map.of();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Set by the launcher before any mod code runs. */
    public void setup(Path gameDir, Map<String, List<String>> entrypoints) {
        this.gameDir = gameDir;
        this.entrypoints = entrypoints;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** One new instance of each class listed under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        // Every call builds fresh instances, while Fabric Loader creates each entrypoint once and
        // reports failures as EntrypointException.
        for (String className : entrypoints.getOrDefault(key, List.of())) {
            try {
                instances.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the " + key + " entrypoint " + className, e);
            }
        }
        return instances;
    }
}
