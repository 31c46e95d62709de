/*
 * Builders serve as tree nodes here, whereas Brigadier turns them into command nodes with build().
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's ArgumentBuilder: one node of the command tree, with its children and command. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Whether this node takes the word; an argument node keeps the parsed value under its name. */
    public abstract boolean accepts(String word, Map<String, Object> parsed) throws CommandSyntaxException;
}
