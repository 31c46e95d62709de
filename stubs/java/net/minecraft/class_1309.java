package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's LivingEntity (intermediary class_1309). */
public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    /** handleStatus: status 3 is death, whose animation the console does not draw. */
    public void method_5711(byte status) {
    }
}
