package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

/** Part of the Brigadier stand-in: a number argument that refuses words out of its form or its bounds. */
abstract class BoundedArgumentType<T extends Comparable<T>> implements ArgumentType<T> {
    private final String kind;
    private final String form;
    private final Function<String, T> reader;
    private final T minimum;
    private final T maximum;

    BoundedArgumentType(String kind, String form, Function<String, T> reader, T minimum, T maximum) {
        this.kind = kind;
        this.form = form;
        this.reader = reader;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public T parse(String word) throws CommandSyntaxException {
        if (!word.matches(form)) {
            throw new CommandSyntaxException("Expected " + kind + ", found '" + word + "'");
        }
        T value = reader.apply(word);
        if (value.compareTo(minimum) < 0 || value.compareTo(maximum) > 0) {
            // Gives one "between" message here, whereas Brigadier reports "must not be less than"
            // or "must not be more than" the bound.
            throw new CommandSyntaxException(kind + " must be between " + minimum + " and " + maximum + ", found " + word);
        }
        return value;
    }
}
