package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's IntegerArgumentType: a whole number within bounds. */
public class IntegerArgumentType extends BoundedArgumentType<Integer> {
    private IntegerArgumentType(int minimum, int maximum) {
        // Refuses ten-digit numbers, though Brigadier reads any int.
        super("Integer", "-?[0-9]{1,9}", Integer::parseInt, minimum, maximum);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
