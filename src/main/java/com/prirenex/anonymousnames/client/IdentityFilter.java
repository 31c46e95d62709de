package com.prirenex.anonymousnames.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_746;
import net.minecraft.class_8828;

/**
 * Performs string masking on text components to replace real player names with
 * anonymous aliases, by walking the content tree and masking string values.
 */
public class IdentityFilter {

    /**
     * Matches legacy section-sign colour and format codes, so they can be stripped before the name
     * check.
     */
    private static final Pattern FORMATTING_CODE_PATTERN = Pattern.compile("§[0-9a-fk-orA-FK-OR]");

    private static final int PATTERN_CACHE_MAX = 128;
    private static final Map<String, Pattern> PATTERN_CACHE = new ConcurrentHashMap<>();

    /** Set while sendUnmasked sends a line. */
    private static boolean sendingUnmasked = false;

    public static class_2561 process(class_2561 input) {
        // Null input, a line sent through sendUnmasked, or a disabled manager returns the input
        // object as is.
        if (input == null || sendingUnmasked || !AnonymousManager.getInstance().isEnabled()) {
            return input;
        }
        return processNode(input);
    }

    private static class_2561 processNode(class_2561 input) {
        class_5250 output;
        class_7417 content = input.method_10851();

        if (content instanceof class_8828 plain) {
            String masked = maskString(plain.comp_737());
            // Text that masking left unchanged takes the same path as other content types instead
            // of becoming a new literal.
            if (masked.equals(plain.comp_737())) {
                output = input.method_27662();
            } else {
                output = class_2561.method_43470(masked);
            }
        } else if (content instanceof class_2588 translatable) {
            Object[] args = translatable.method_11023();
            Object[] maskedArgs = new Object[args.length];
            boolean anyChanged = false;
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof class_2561 t) {
                    class_2561 processed = processNode(t);
                    maskedArgs[i] = processed;
                    if (processed != t) anyChanged = true;
                } else if (args[i] instanceof String s) {
                    String masked = maskString(s);
                    maskedArgs[i] = masked;
                    if (!masked.equals(s)) anyChanged = true;
                } else {
                    // Arguments that are neither text nor strings, such as numbers, pass through
                    // untouched.
                    maskedArgs[i] = args[i];
                }
            }
            if (anyChanged) {
                output = class_2561.method_48322(translatable.method_11022(), translatable.method_48323(), maskedArgs);
            } else {
                output = input.method_27662();
            }
        } else {
            output = input.method_27662();
        }

        // The original style is copied onto the new node so colours and formatting survive
        // masking.
        output.method_10862(input.method_10866());

        // Siblings are masked recursively and appended in their original order.
        for (class_2561 sibling : input.method_10855()) {
            output.method_10852(processNode(sibling));
        }

        return output;
    }

    /**
     * Replaces occurrences of real player names with their aliases.
     */
    private static String maskString(String text) {
        if (text == null || text.isEmpty()) return text;

        Collection<TrackedPlayer> tracked = PlayerTracker.getInstance().getTrackedPlayers();
        if (tracked.isEmpty()) return text;

        // Sort by real name length descending to avoid partial overlaps
        List<TrackedPlayer> pool = new ArrayList<>(tracked);
        // Longer names go first, so a name containing a shorter one is replaced whole. With
        // "Steve" and "Steve123", doing "Steve" first would leave alias + "123".
        pool.sort(Comparator.comparingInt((TrackedPlayer p) -> p.getRealName().length()).reversed());

        String result = text;
        for (TrackedPlayer player : pool) {
            // Players that shouldAnonymize excludes keep their real names in the text.
            if (!AnonymousManager.getInstance().shouldAnonymize(player.getUuid())) continue;

            String realName = player.getRealName();
            // An empty name is skipped because an empty pattern matches at every position.
            if (realName == null || realName.isEmpty()) continue;

            String alias = player.getAlias();

            // Check for the real name with formatting codes stripped.
            String cleanText = FORMATTING_CODE_PATTERN.matcher(result).replaceAll("");
            // This cheap case-insensitive containment test guards the regex replacement below.
            if (cleanText.toLowerCase().contains(realName.toLowerCase())) {
                // Pattern.quote makes regex characters in the name literal, and quoteReplacement
                // keeps any $ or \ in the alias literal.
                try {
                    // Case-insensitive replacement of the real name as a whole word in the original
                    // text, so longer words that contain it stay as they are.
                    result = getOrCompilePattern(realName).matcher(result).replaceAll(Matcher.quoteReplacement(alias));
                } catch (Exception e) {
                    // Safety fallback
                }
            }
        }
        return result;
    }

    private static Pattern getOrCompilePattern(String nameVariant) {
        Pattern cached = PATTERN_CACHE.get(nameVariant);
        if (cached != null) return cached;

        if (PATTERN_CACHE.size() >= PATTERN_CACHE_MAX) {
            PATTERN_CACHE.clear();
        }

        // A word character right before the name ends the match unless it is a section-sign code,
        // so "§aSteve" is masked and "aSteve" is not.
        Pattern compiled = Pattern.compile("(?i)(?<!(?<!§)[\\w])(" + Pattern.quote(nameVariant) + ")(?![\\w])");
        PATTERN_CACHE.put(nameVariant, compiled);
        return compiled;
    }

    /**
     * Sends a chat line that passes the chat filter unmasked, for the reveals, which exist to show
     * real names.
     */
    public static void sendUnmasked(class_746 player, class_2561 message) {
        sendingUnmasked = true;
        try {
            player.method_7353(message, false);
        } finally {
            sendingUnmasked = false;
        }
    }

    public static void clearPatternCache() {
        PATTERN_CACHE.clear();
    }
}
