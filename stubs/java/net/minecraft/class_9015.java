package net.minecraft;

/** Stand-in for Minecraft's ScoreHolder (intermediary class_9015); the sidebar shows method_55423. */
public interface class_9015 {
    /** getNameForScoreboard */
    String method_5820();

    /** getStyledDisplayName */
    default class_2561 method_55423() {
        return class_2561.method_43470(method_5820());
    }
}
