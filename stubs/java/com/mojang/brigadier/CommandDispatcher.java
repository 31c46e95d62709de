/*
 * Splits on any run of spaces and takes the first child that accepts the word, unlike Brigadier,
 * which needs single spaces and prefers literals; register here returns no node.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's CommandDispatcher: a tree of commands, walked one word at a time. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Follows the words down the tree and runs the command of the node the last word reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        for (String word : input.strip().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.accepts(word, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
            }
            children = next.getArguments();
            command = next.getCommand();
        }
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: /" + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
