/*
 * Checks the action requirements table: its built-in defaults, parsing of a raw config map, the
 * validating factory of, the name rule, and writing back to raw form. parse adds warnings to the
 * list it is given and always returns a table, falling back to defaults for a broken structure and
 * per entry for a broken entry.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.logic.RequirementsTable.Requirement;
import java.util.*;
import org.junit.jupiter.api.Test;

class RequirementsTableTest {

    /**
     * Builds one raw entry the way parsed config holds it; announce is put only when passed, so
     * leaving it off exercises the missing-key path.
     */
    private static Map<String, Object> req(Object skill, Object level, Object... announce) {
        Map<String, Object> m = new HashMap<>(Map.of("skill", skill, "level", level));
        if (announce.length > 0) m.put("announce", announce[0]);
        return m;
    }

    /**
     * Counts warnings containing a fragment, so assertions depend on key phrases rather than whole
     * messages.
     */
    private static long count(List<String> w, String part) {
        return w.stream().filter(s -> s.contains(part)).count();
    }

    @Test
    void defaultsSortByLevelThenNameAndAreReadOnly() {
        // Entries iterate by level, then by name within a level: the five level-17 names come out
        // alphabetically and Crawl, ClimbPoles, Vault lead the map. The map refuses removal.
        Map<String, Requirement> e = RequirementsTable.defaults().entries();
        List<String> at17 = new ArrayList<>();
        e.forEach((k, r) -> { if (r.level == 17) at17.add(k); });
        assertEquals(List.of("Breakfall", "BreakfallReady", "ChargeJump", "SafetyTap", "Tap"), at17);
        assertEquals(List.of("Crawl", "ClimbPoles", "Vault"), new ArrayList<>(e.keySet()).subList(0, 3));
        assertThrows(UnsupportedOperationException.class, () -> e.remove("Crawl"));
    }

    @Test
    void unreadableStructuresFallBackWithOneWarning() {
        List<String> w = new ArrayList<>();
        // A null or non-map root returns the very same defaults instance with one warning each. A
        // null or non-map requirements value also warns once but still yields the default action
        // names.
        assertSame(RequirementsTable.defaults(), RequirementsTable.parse(null, w));
        assertSame(RequirementsTable.defaults(), RequirementsTable.parse(List.of(), w));
        assertEquals(2, w.size());
        w.clear();
        RequirementsTable t = RequirementsTable.parse(Collections.singletonMap("requirements", null), w);
        assertEquals(1, w.size());
        assertEquals(RequirementsTable.defaults().entries().keySet(), t.entries().keySet());
        w.clear();
        RequirementsTable.parse(Map.of("requirements", "nope", "_note", 1), w);
        assertEquals(1, w.size());
    }

    @Test
    void maxLevelAcceptsWholeNumbersInRangeOnly() {
        List<String> w = new ArrayList<>();
        // 5.0 is taken as 5. An unknown top-level key is warned about by name, while keys starting
        // with an underscore are silent. With the cap at 5, twenty defaults need higher levels and
        // each gets an unreachable warning.
        RequirementsTable t = RequirementsTable.parse(Map.of("maxLevel", 5.0, "foo", 1, "_c", 1), w);
        assertEquals(5, t.maxLevel());
        assertEquals(1, count(w, "'foo'"));
        assertEquals(0, count(w, "'_c'"));
        assertEquals(20, count(w, "can never be unlocked"));
        assertEquals(1000, RequirementsTable.parse(Map.of("maxLevel", 1000), w).maxLevel());
        // A fraction, 0, 1001, a long beyond int range and a numeric string each fall back to 20
        // with one warning; 1000 is the highest accepted cap.
        for (Object bad : List.of(5.5, 0, 1001, (1L << 32) + 5, "7")) {
            w.clear();
            assertEquals(20, RequirementsTable.parse(Map.of("maxLevel", bad), w).maxLevel(), "" + bad);
            assertEquals(1, w.size(), "" + bad);
        }
        w.clear();
        // A bad value is quoted in its warning, cut to 40 characters and followed by an ellipsis.
        RequirementsTable.parse(Map.of("maxLevel", "x".repeat(50)), w);
        assertTrue(w.get(0).contains("\"" + "x".repeat(40) + "...\""), w.get(0));
    }

    @Test
    void badEntriesFallBackToDefaultOrAreDropped() {
        // Vault's unknown skill and Tap's non-map value fall back to their defaults. Skill names
        // are trimmed and case-insensitive and 4.0 counts as level 4. NewMove, with no announce,
        // is announced, while Breakfall, unannounced by default, stays so. High at 30 is kept with
        // a warning. Ann, Bad-Name, Zero and Half are dropped, and defaults left out of the map,
        // such as Roll, are added back.
        Map<String, Object> reqs = new LinkedHashMap<>();
        reqs.put("_comment", "skipped");
        reqs.put("Vault", req("nope", 3));
        reqs.put("Tap", "not an object");
        reqs.put("NewMove", req(" Strength ", 4.0));
        reqs.put("Breakfall", req("agility", 2));
        reqs.put("Quiet", req("AGILITY", 2, false));
        reqs.put("Ann", req("agility", 2, "yes"));
        reqs.put("Bad-Name", req("agility", 2));
        reqs.put("Zero", req("agility", 0));
        reqs.put("Half", req("agility", 2.5));
        reqs.put("High", req("agility", 30));
        List<String> w = new ArrayList<>();
        RequirementsTable t = RequirementsTable.parse(Map.of("requirements", reqs), w);
        assertEquals(7, w.size(), w.toString());
        assertEquals(2, count(w, "using the default"));
        assertEquals(3, count(w, "entry ignored"));
        assertEquals(1, count(w, "'High' needs level 30"));
        assertTrue(t.get("Vault").agility && t.get("Vault").level == 3);
        assertTrue(!t.get("NewMove").agility && t.get("NewMove").level == 4 && t.get("NewMove").announce);
        assertTrue(t.get("Breakfall").level == 2 && !t.get("Breakfall").announce);
        assertFalse(t.get("Quiet").announce);
        assertEquals(30, t.get("High").level);
        for (String gone : List.of("Ann", "Bad-Name", "Zero", "Half", "_comment")) assertNull(t.get(gone), gone);
        assertNotNull(t.get("Roll"), "omitted defaults are re-added");
    }

    @Test
    void actionLimitIgnoresCommentKeys() {
        // Underscore keys do not count toward MAX_ACTIONS: five comment keys plus exactly
        // MAX_ACTIONS actions parse without warnings, and one more action warns once and is
        // dropped.
        Map<String, Object> reqs = new LinkedHashMap<>();
        for (int i = 0; i < 5; i++) reqs.put("_c" + i, "x");
        for (int i = 0; i < RequirementsTable.MAX_ACTIONS; i++) reqs.put("A" + i, req("agility", 1));
        List<String> w = new ArrayList<>();
        RequirementsTable.parse(Map.of("requirements", reqs), w);
        assertEquals(List.of(), w);
        reqs.put("Extra", req("agility", 1));
        RequirementsTable t = RequirementsTable.parse(Map.of("requirements", reqs), w);
        assertEquals(1, count(w, "More than 512"));
        assertNull(t.get("Extra"));
    }

    @Test
    void ofValidatesCapSizeNamesAndLevels() {
        // of keeps a level above its cap (9 with cap 5) but throws on a hyphenated name, level 0,
        // a null requirement or 513 entries, and on caps of 0 or 1001. Names may be up to 64
        // characters; null is invalid.
        Map<String, Requirement> ok = Map.of("X", new Requirement(true, 9, true));
        assertEquals(9, RequirementsTable.of(5, ok).get("X").level);
        Map<String, Requirement> nul = Collections.singletonMap("X", null);
        Map<String, Requirement> big = new HashMap<>();
        for (int i = 0; i <= 512; i++) big.put("A" + i, new Requirement(true, 1, true));
        for (Map<String, Requirement> bad : List.of(Map.of("a-b", new Requirement(true, 1, true)),
                Map.of("X", new Requirement(true, 0, true)), nul, big)) {
            assertThrows(IllegalArgumentException.class, () -> RequirementsTable.of(20, bad));
        }
        for (int cap : new int[] {0, 1001}) assertThrows(IllegalArgumentException.class, () -> RequirementsTable.of(cap, ok));
        assertTrue(RequirementsTable.validName("a".repeat(64)));
        assertFalse(RequirementsTable.validName("a".repeat(65)));
        assertFalse(RequirementsTable.validName(null));
    }

    @Test
    @SuppressWarnings("unchecked")
    void toRawRoundTripsAndWritesAnnounceOnlyWhenFalse() {
        // The raw form keeps table order, so every agility entry comes first (the last at index
        // 14) and strength starts at 15. announce is written only when false. Parsing it back
        // gives no warnings and the same order and values.
        RequirementsTable d = RequirementsTable.defaults();
        Map<String, Object> raw = d.toRaw();
        Map<String, Map<String, Object>> reqs = (Map<String, Map<String, Object>>) raw.get("requirements");
        List<Object> skills = reqs.values().stream().map(o -> o.get("skill")).toList();
        assertEquals(14, skills.lastIndexOf("agility"));
        assertEquals(15, skills.indexOf("strength"));
        assertEquals(false, reqs.get("Breakfall").get("announce"));
        assertFalse(reqs.get("Vault").containsKey("announce"));
        List<String> w = new ArrayList<>();
        RequirementsTable back = RequirementsTable.parse(raw, w);
        assertEquals(List.of(), w);
        assertEquals(new ArrayList<>(d.entries().keySet()), new ArrayList<>(back.entries().keySet()));
        d.entries().forEach((k, r) -> {
            Requirement b = back.get(k);
            assertTrue(b.agility == r.agility && b.level == r.level && b.announce == r.announce, k);
        });
    }
}
