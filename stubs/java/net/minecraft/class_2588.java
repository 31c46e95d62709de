package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft's TranslatableTextContent (intermediary class_2588): a key, its fallback and
 * its arguments. The console has no language files, so the fallback (or else the key) is the
 * template, and each %s or %N$s in it takes an argument.
 */
public class class_2588 implements class_7417 {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String key;
    private final String fallback;
    private final Object[] args;

    public class_2588(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String method_11022() { return key; }
    public String method_48323() { return fallback; }
    public Object[] method_11023() { return args; }

    @Override
    public String asString() {
        Matcher matcher = PLACEHOLDER.matcher(fallback != null ? fallback : key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A missing argument becomes empty text here, and %% is no escape; the game instead
            // shows the whole template unfilled.
            Object arg = index < args.length ? args[index] : "";
            String text = arg instanceof class_2561 t ? t.getString() : String.valueOf(arg);
            matcher.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        return matcher.appendTail(out).toString();
    }
}
