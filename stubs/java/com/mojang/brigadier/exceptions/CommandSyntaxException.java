package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException: a command line that cannot run, and why. */
public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's constructor takes an exception type and a Message, not a plain string.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
