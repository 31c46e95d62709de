/*
 * Builds one random display alias for a given AliasMode, in most modes by joining one pick from a
 * prefix table with one pick from a suffix table using the caller's Random. The class keeps no
 * state and does not check uniqueness or length, so the caller has to retry on collisions and cap
 * any long result.
 */
package com.prirenex.anonymousnames.client;

import java.util.Random;

public class AliasGenerator {
    
    private static final String[] WORDS_ADJ = {"Dark", "Void", "Neon", "Iron", "Gold", "Fast", "Cold", "Dire"};
    private static final String[] WORDS_NOUN = {"Wolf", "Hawk", "Bear", "Star", "Moon", "Fire", "Soul", "Byte"};
    
    private static final String[] NAMES = {"Alex", "Sam", "Chris", "Jordan", "Taylor", "Morgan", "Riley", "Jamie"};
    private static final String[] USERNAMES = {"Slayer", "Pro", "Noob", "Ninja", "God", "King", "Lord", "Hero"};
    
    // Hacker Mode Components
    private static final String[] HACKER_PFX = {"Z3r0", "N30", "Cyb3r", "Gl1tch", "H4x", "Nul1", "V01d", "XSS"};
    private static final String[] HACKER_SFX = {"_x", "_sys", "99", "77", "X", "Z", "_net", "bot"};

    // Military Mode Components
    private static final String[] MILITARY_PFX = {
        "ALPHA", "BRAVO", "DELTA", "ECHO", "FOXT", "KILO", 
        "LIMA", "MIKE", "NOVA", "OSCAR", "ROMEO", "SIERRA", 
        "TANGO", "VICTOR", "XRAY"
    };
    private static final String[] MILITARY_SFX = {"1", "2", "3", "4", "5", "6", "7", "9", "11", "22", "33"};

    // Cyberpunk Mode Components
    private static final String[] CYBER_PFX = {
        "VOID", "NULL", "CORE", "GRID", "NODE", "EXEC", 
        "ROOT", "FLUX", "DARK", "NEON", "WIRE", "BYTE",
        "GATE", "LINK", "SYNC"
    };
    private static final String[] CYBER_SFX = {"_91", "_77", "_00", "_X", "_Z", "_5", "_9", "_NET", "_SYS", "_IO"};

    // Roman Numeral Mode Components
    private static final String[] ROMAN_NUMERALS = {
        "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X",
        "XI", "XII", "XIII", "XIV", "XV", "XVI", "XVII", "XVIII", "XIX", "XX"
    };
    private static final String[] ROMAN_PFX = {"AX", "VX", "KX", "ZX", "NX", "MX", "RX", "QX"};

    // Sweat Mode Components (short tags, e.g. "B2", "CK")
    private static final String[] SWEAT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "V", "W", "X", "Y", "Z"};
    private static final String[] SWEAT_NUMS = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    // Unicode Mode Components
    private static final String[] UNICODE_PFX = {"Ω", "Σ", "Δ", "Λ", "Φ", "Ψ", "Γ", "Θ", "Ξ", "Π"};
    private static final String[] UNICODE_SFX = {"99", "77", "55", "22", "-X", "-Z", "-0", "-7", "-F", "-9"};

    // AI Mode Components
    private static final String[] AI_PFX = {"GPT", "LLM", "NET", "SYN", "ARC", "VEC", "EMB", "INT", "RNN", "GAN", "VAE", "OPT", "INF", "LAT", "MLP"};
    private static final String[] AI_SFX = {"-v1", "-v2", "-v3", "-4x", "-7b", "-0x", "-1k", "-2k", "-3b", "-8x", "-9f", "-Xv", "-Zq", "-Tp", "-Nv"};

    /**
     * Each call draws fresh values from the supplied Random, so two calls with the same mode can
     * return the same string; a seeded Random makes the sequence repeatable.
     */
    public static String generate(AliasMode mode, Random random) {
        switch (mode) {
            case WORDS:
                return WORDS_ADJ[random.nextInt(WORDS_ADJ.length)] + 
                       WORDS_NOUN[random.nextInt(WORDS_NOUN.length)];
            case NAMES:
                // nextInt(900) yields 0 to 899, so the number runs from 100 to 999 and always has
                // three digits; for example, Sam with a draw of 357 gives Sam457.
                return NAMES[random.nextInt(NAMES.length)] + (100 + random.nextInt(900));
            case USERNAMES:
                // The fixed wrappers add four characters, so a pick of Ninja gives xXNinjaXx.
                return "xX" + USERNAMES[random.nextInt(USERNAMES.length)] + "Xx";
            case HACKER:
                return HACKER_PFX[random.nextInt(HACKER_PFX.length)] + 
                       HACKER_SFX[random.nextInt(HACKER_SFX.length)];
            case MILITARY:
                // The military and roman modes join their two parts with a hyphen, giving results
                // such as SIERRA-22 or KX-XIV.
                return MILITARY_PFX[random.nextInt(MILITARY_PFX.length)] + "-" + 
                       MILITARY_SFX[random.nextInt(MILITARY_SFX.length)];
            case CYBERPUNK:
                return CYBER_PFX[random.nextInt(CYBER_PFX.length)] + 
                       CYBER_SFX[random.nextInt(CYBER_SFX.length)];
            case ROMAN:
                return ROMAN_PFX[random.nextInt(ROMAN_PFX.length)] + "-" + 
                       ROMAN_NUMERALS[random.nextInt(ROMAN_NUMERALS.length)];
            case ENCRYPTED:
                // nextInt(0xFFFF) gives 0 through 0xFFFE, and %04X pads to four uppercase hex
                // digits, so a draw of 42 yields 0x002A.
                return "0x" + String.format("%04X", random.nextInt(0xFFFF));
            case SWEAT:
                // A coin flip chooses either two letters, such as CK, or a letter and a digit,
                // such as B2; the letter table leaves out I, O and U, and the digit table leaves
                // out 0.
                if (random.nextBoolean()) {
                    return SWEAT_LETTERS[random.nextInt(SWEAT_LETTERS.length)] + 
                           SWEAT_LETTERS[random.nextInt(SWEAT_LETTERS.length)];
                } else {
                    return SWEAT_LETTERS[random.nextInt(SWEAT_LETTERS.length)] + 
                           SWEAT_NUMS[random.nextInt(SWEAT_NUMS.length)];
                }
            case UNICODE:
                return UNICODE_PFX[random.nextInt(UNICODE_PFX.length)] + 
                       UNICODE_SFX[random.nextInt(UNICODE_SFX.length)];
            case AI:
                return AI_PFX[random.nextInt(AI_PFX.length)] + 
                       AI_SFX[random.nextInt(AI_SFX.length)];
            case CODE:
            default:
                // This branch serves CODE and any mode without its own case: A- followed by six
                // uppercase hex digits, so draws of 10, 3, 15, 0, 7 and 12 give A-A3F07C.
                StringBuilder code = new StringBuilder("A-");
                for (int i = 0; i < 6; i++) {
                    code.append(Integer.toHexString(random.nextInt(16)).toUpperCase());
                }
                return code.toString();
        }
    }
}
