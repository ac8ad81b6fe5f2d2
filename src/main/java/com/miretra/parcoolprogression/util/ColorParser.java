package com.miretra.parcoolprogression.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates colour tokens in text into styled segments.
 *
 * <p>Accepted forms in any string, on any line:
 * <ul>
 *   <li>vanilla {@code &c}-style codes ({@code &0}-{@code &f} colours,
 *       {@code &l &n &m &o &k} text styles and {@code &r} reset);</li>
 *   <li>hex colours {@code &#ff5555} (also bare {@code #ff5555});</li>
 *   <li>forms can be freely mixed, the last applied colour wins.</li>
 * </ul>
 */
public final class ColorParser {
    private ColorParser() {}

    /**
     * Hex forms come before the one-character code so "&#" is never read as "&" plus another code;
     * matching is case-insensitive.
     */
    private static final Pattern TOKEN = Pattern.compile("(?i)(&#[0-9a-f]{6}|#[0-9a-f]{6}|&[0-9a-fk-or])");

    private static final int[] VANILLA_RGB = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA,
            0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF,
            0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    /** One styled stretch of text: colour in 0xRRGGBB, -1 means the default. */
    public record Segment(String text, int rgb, boolean bold, boolean italic,
                          boolean underlined, boolean strikethrough, boolean obfuscated) {}

    public static List<Segment> parse(String input) {
        List<Segment> out = new ArrayList<>();
        if (input == null || input.isEmpty()) return out;

        int rgb = -1;
        boolean bold = false, italic = false, underlined = false, strike = false, obf = false;
        Matcher m = TOKEN.matcher(input);
        int last = 0;
        while (m.find()) {
            // Text before a token keeps the style in force up to that token; empty stretches
            // between adjacent tokens are not emitted.
            if (m.start() > last) {
                out.add(new Segment(input.substring(last, m.start()), rgb, bold, italic, underlined, strike, obf));
            }
            String t = m.group().toLowerCase();
            if (t.startsWith("&#")) {
                // "&#FF5555" gives 0xFF5555; the regex guarantees six hex digits, so parsing
                // cannot fail.
                rgb = Integer.parseInt(t.substring(2), 16);
            } else if (t.startsWith("#")) {
                rgb = Integer.parseInt(t.substring(1), 16);
            } else {
                char c = t.charAt(1);
                // Index into the 16 vanilla colours, 0 to 15 in code order.
                int idx = "0123456789abcdef".indexOf(c);
                // Colour codes replace the colour but leave the text styles set; only &r clears
                // styles.
                if (idx >= 0) {
                    rgb = VANILLA_RGB[idx];
                } else switch (c) {
                    case 'l' -> bold = true;
                    case 'o' -> italic = true;
                    case 'n' -> underlined = true;
                    case 'm' -> strike = true;
                    case 'k' -> obf = true;
                    case 'r' -> { rgb = -1; bold = italic = underlined = strike = obf = false; }
                    // Letters k to r that have no meaning here (p, q) are consumed and dropped.
                    default -> { }
                }
            }
            last = m.end();
        }
        if (last < input.length()) {
            out.add(new Segment(input.substring(last), rgb, bold, italic, underlined, strike, obf));
        }
        return out;
    }

    /**
     * Rewrites the tokens as section-sign codes, for recipients that ignore
     * component formatting. Hex colours use the
     * {@code §x§r§r§g§g§b§b} sequence.
     */
    public static String toLegacy(String input) {
        // Empty and null input both give an empty string.
        if (input == null || input.isEmpty()) return "";
        Matcher m = TOKEN.matcher(input);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (m.find()) {
            out.append(input, last, m.start());
            String t = m.group().toLowerCase();
            if (t.startsWith("&#") || t.startsWith("#")) {
                String hex = t.startsWith("&#") ? t.substring(2) : t.substring(1);
                out.append('§').append('x');
                // "#a1b2c3" becomes "§x§a§1§b§2§c§3".
                for (char c : hex.toCharArray()) out.append('§').append(c);
            } else {
                out.append('§').append(t.charAt(1));
            }
            last = m.end();
        }
        // Trailing text after the last token is copied unchanged.
        out.append(input.substring(last));
        return out.toString();
    }
}
