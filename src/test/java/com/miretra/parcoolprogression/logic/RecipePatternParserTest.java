/*
 * Checks how pattern rows and KEY=item lines become a row-major grid of item ids, and which
 * patterns and keys are rejected.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RecipePatternParserTest {

    @Test
    void buildsRowMajorCellsWithEmptiesAsNull() {
        // Spaces and underscores both become null cells, key values are trimmed, and a symbol
        // given twice takes its last value, so X ends as mod:iron. The 3x2 grid is read left to
        // right, top row first.
        RecipePatternParser.Result r = RecipePatternParser.parse(List.of("X_X", " S "),
                List.of("X=mod:old", "S= mod:stick ", "X=mod:iron"));
        assertEquals(3, r.width());
        assertEquals(2, r.height());
        assertEquals(Arrays.asList("mod:iron", null, "mod:iron", null, "mod:stick", null), r.cells());
    }

    @Test
    void rejectsBadPatterns() {
        List<String> k = List.of("X=mod:a");
        // Rejected: no rows, more than three rows, an empty row, a row longer than three, rows of
        // unequal width, and a symbol with no key line.
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of(), k));
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of("X", "X", "X", "X"), k));
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of(""), k));
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of("XXXX"), k));
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of("XX", "X"), k));
        assertThrows(IllegalArgumentException.class, () -> RecipePatternParser.parse(List.of("XY"), k));
    }

    @Test
    void rejectsBadKeys() {
        // Each bad key line is rejected: a two-character symbol, no symbol, no equals sign, and
        // the two characters that mark empty cells.
        for (String key : List.of("XY=mod:a", "=mod:a", "X", " =mod:a", "_=mod:a")) {
            assertThrows(IllegalArgumentException.class,
                    () -> RecipePatternParser.parse(List.of("X"), List.of("X=mod:a", key)), key);
        }
    }
}
