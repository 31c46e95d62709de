package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.UncheckedIOException;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Part of the stand-in launcher: loads the game, stand-in and mod classes itself, each through the
 * Mixin transformer, and leaves the JDK, Mixin, ASM, Gson, SLF4J and the launcher to its parent.
 */
final class GameClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
        "org.slf4j.", "net.fabricmc.loader.launch."
    };

    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = parentFirst(name) ? null : read(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private static boolean parentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] read(String name) {
        try {
            return Launcher.classBytes(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
