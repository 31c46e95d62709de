package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's Text (intermediary class_2561): a content, a style and sibling texts. */
public interface class_2561 {
    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(new class_8828(string));
    }

    /** translatableWithFallback */
    static class_5250 method_48322(String key, String fallback, Object... args) {
        return new class_5250(new class_2588(key, fallback, args));
    }

    /** getContent */
    class_7417 method_10851();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copyContentOnly: this node's content alone, without its style or siblings. */
    default class_5250 method_27662() {
        return new class_5250(method_10851());
    }

    /** This node's text followed by its siblings'. */
    default String getString() {
        StringBuilder text = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }
}
