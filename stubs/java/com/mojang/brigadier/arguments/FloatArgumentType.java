package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's FloatArgumentType: a decimal number within bounds. */
public class FloatArgumentType extends BoundedArgumentType<Float> {
    private FloatArgumentType(float minimum, float maximum) {
        // Refuses a trailing point such as 1., which Brigadier accepts.
        super("Float", "-?[0-9]*\\.?[0-9]+", Float::parseFloat, minimum, maximum);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
