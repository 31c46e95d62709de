package net.minecraft;

import java.io.PrintStream;

/** Stand-in for Minecraft's ChatHud (intermediary class_338): each line it gets is shown on the console. */
public class class_338 {
    private final PrintStream out;

    public class_338(PrintStream out) {
        this.out = out;
    }

    /** addMessage of a system line: no signature, no indicator. */
    public void method_1812(class_2561 message) {
        method_44811(message, null, null);
    }

    /** addMessage */
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        // Nothing is stored and the signature and indicator are ignored; the game keeps each line
        // to draw it on screen.
        out.println("chat: " + message.getString());
    }
}
