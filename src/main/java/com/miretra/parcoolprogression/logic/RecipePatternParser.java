/*
 * Checks a shaped crafting pattern of 1-3 rows by 1-3 columns and a list of one-character key
 * entries, then expands the pattern into a row-major list of item strings. Each pattern character
 * is looked up in a key map where space maps to null, which gives one list entry per cell, with
 * null for an empty cell. Bad row counts, uneven rows, malformed keys and undefined characters all
 * throw IllegalArgumentException.
 */
package com.miretra.parcoolprogression.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds a vanilla-style shaped recipe pattern matrix without Minecraft classes. */
public final class RecipePatternParser {

    private RecipePatternParser() {
    }

    /** One row-major shaped matrix. Empty cells are null. */
    public static final class Result {
        private final int width;
        private final int height;
        private final List<String> cells;

        Result(int width, int height, List<String> cells) {
            this.width = width;
            this.height = height;
            this.cells = cells;
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }

        public List<String> cells() {
            return cells;
        }
    }

    public static Result parse(List<? extends String> rows, List<? extends String> keys) {
        if (rows.isEmpty() || rows.size() > 3) {
            throw new IllegalArgumentException("pattern must have 1-3 rows");
        }
        String[] pat = new String[rows.size()];
        for (int i = 0; i < pat.length; i++) {
            // '_' stands for an empty cell, like a space.
            pat[i] = rows.get(i).replace('_', ' ');
        }
        // Width comes from the first row after '_' is replaced, so rows "AB" and "A_" give width 2
        // and the second becomes "A ".
        int width = pat[0].length();
        if (width < 1 || width > 3) {
            throw new IllegalArgumentException("pattern rows must be 1-3 characters wide");
        }
        for (String r : pat) {
            if (r.length() != width) {
                throw new IllegalArgumentException("all pattern rows must have the same length");
            }
        }

        Map<String, String> map = new HashMap<>();
        // Seeding space as null lets blank cells pass the containsKey check below instead of
        // failing as undefined.
        map.put(" ", null);
        for (String entry : keys) {
            int eq = entry.indexOf('=');
            // The '=' must sit at index 1, so the key is exactly one character: "AB=x" and "=x"
            // both throw.
            if (eq != 1) {
                throw new IllegalArgumentException(
                        "bad key '" + entry + "' (expected 'X=modid:item')");
            }
            String key = entry.substring(0, 1);
            if (key.equals(" ") || key.equals("_")) {
                throw new IllegalArgumentException("key cannot be space or '_'");
            }
            // Takes the text after '=' and trims it, so "A= minecraft:stick " maps A to
            // "minecraft:stick"; a repeated key character replaces the earlier item.
            map.put(key, entry.substring(2).trim());
        }

        List<String> cells = new ArrayList<>(width * pat.length);
        for (int y = 0; y < pat.length; y++) {
            for (int x = 0; x < width; x++) {
                // Cell (x, y) lands at index y * width + x, for example the middle of a 3x3
                // pattern at index 4.
                String k = pat[y].substring(x, x + 1);
                if (!map.containsKey(k)) {
                    throw new IllegalArgumentException("pattern uses '" + k + "' but no key defines it");
                }
                cells.add(map.get(k));
            }
        }
        return new Result(width, pat.length, cells);
    }
}
