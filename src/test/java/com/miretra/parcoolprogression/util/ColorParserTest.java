/*
 * Checks ColorParser, which splits ampersand-coded text into styled segments and rewrites the same
 * codes into section-sign form.
 */
package com.miretra.parcoolprogression.util;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.util.ColorParser.Segment;
import java.util.List;
import org.junit.jupiter.api.Test;

class ColorParserTest {

    /**
     * Sets only text, colour and bold; -1 is the colour before any colour code.
     */
    private static Segment seg(String text, int rgb, boolean bold) {
        return new Segment(text, rgb, bold, false, false, false, false);
    }

    @Test
    void coloursKeepStylesAndResetClearsBoth() {
        // A colour code keeps bold, codes are case-insensitive, and &r clears colour and styles.
        // The four other flags are set by &o, &n, &m and &k. A trailing code with no text makes no
        // segment; null and empty input give an empty list.
        assertEquals(List.of(seg("a", -1, false), seg("Red", 0xFF5555, false), seg("Bold", 0xFF5555, true),
                        seg("Green", 0x55FF55, true), seg("Plain", -1, false)),
                ColorParser.parse("a&cRed&lBold&AGreen&rPlain"));
        assertEquals(List.of(new Segment("x", 0x000000, false, true, true, true, true)),
                ColorParser.parse("&0&o&n&m&kx&r"));
        assertEquals(List.of(), ColorParser.parse(null));
        assertEquals(List.of(), ColorParser.parse(""));
    }

    @Test
    void hexFormsWinOverSingleCodesAndLastColourWins() {
        // &# and a bare # both take six hex digits in either case, and when &c is followed
        // directly by a hex colour, the hex colour is used.
        assertEquals(List.of(seg("a", 0xFF5555, false), seg("b", 0x00FF00, false)),
                ColorParser.parse("&#FF5555a&c#00ff00b"));
    }

    @Test
    void toLegacyRewritesTokens() {
        // A hex colour becomes §x followed by each digit lower-cased after its own §; other codes
        // keep their lower-cased letter; null gives an empty string.
        assertEquals("§x§a§1§b§2§c§3x§x§a§1§b§2§c§3§ly§r", ColorParser.toLegacy("&#a1b2c3x#A1B2C3&Ly&r"));
        assertEquals("tail", ColorParser.toLegacy("tail"));
        assertEquals("", ColorParser.toLegacy(null));
    }
}
