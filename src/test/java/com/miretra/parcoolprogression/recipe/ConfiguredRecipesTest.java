/*
 * Boots a game host and reads back the shaped recipes it loaded, each flattened to width, height,
 * cells and result, to check the default recipes and how a config file changes, breaks or removes
 * them. recipes stops the host it is given, so each call needs a freshly booted one.
 */
package com.miretra.parcoolprogression.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ConfiguredRecipesTest {
    /**
     * Gives the item name used in the expected strings, for both grid cells and results.
     */
    static String name(Item item) {
        return ForgeRegistries.ITEMS.getKey(item).m_135815_();
    }

    /**
     * A tag ingredient prints as # plus its tag location; any other prints as _ or as the name of
     * its first item, matching the empty cells and items in the expected strings.
     */
    static String cell(Ingredient i) {
        return i.tag() != null ? "#" + i.tag().location() : i.m_43947_() ? "_" : name(i.m_43908_()[0].m_41720_());
    }

    /** The recipes the server loaded, each as "WxH cells -> count item". */
    static Map<String, String> recipes(Host host) {
        // The finally stops the host even when a cast or lookup throws. Every loaded recipe is
        // cast to ShapedRecipe, so a recipe of another kind fails the test here.
        try {
            return host.recipes().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().toString(), e -> {
                ShapedRecipe r = (ShapedRecipe) e.getValue();
                ItemStack out = r.m_8043_(null);
                return r.m_44220_() + "x" + r.m_44221_() + " " + r.m_7527_().stream().map(ConfiguredRecipesTest::cell)
                        .collect(Collectors.joining(" ")) + " -> " + out.m_41613_() + " " + name(out.m_41720_());
            }));
        } finally {
            host.stop();
        }
    }

    @Test
    void defaultRecipesLoadWithTheirGridsAndResults() {
        // The dumbbell is one row of three, the treadmill's top row has empty corners, and the
        // deadlift repeats the dumbbell's row three times.
        assertEquals(Map.of(
                "parcoolprogression:dumbbell", "3x1 iron_block iron_ingot iron_block -> 1 dumbbell",
                "parcoolprogression:treadmill", "3x3 _ lever _ black_wool black_wool black_wool iron_block redstone_block iron_block -> 1 treadmill",
                "parcoolprogression:deadlift", "3x3" + " iron_block iron_ingot iron_block".repeat(3) + " -> 1 deadlift"),
                recipes(TestGame.boot()));
    }

    @Test
    void configuredRecipeBrokenPatternFallsBackAndDisabledIsLeftOut() throws Exception {
        // Writes a config into a fresh temp directory and boots on it. The dumbbell's pattern uses
        // symbols with no key, so its whole recipe, count included, falls back to the default; the
        // disabled treadmill is absent; the deadlift takes the 2x2 grid with a tag cell and count
        // 2.
        Path dir = Files.createTempDirectory("pcp");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/parcoolprogression-common.toml"), """
                ["Dumbbell Recipe"]
                count = 5
                pattern = ["BQB"]
                ["Treadmill Recipe"]
                enabled = false
                ["Deadlift Settings"]
                count = 2
                pattern = ["T_", "_I"]
                keys = ["T=#forge:ingots/iron", "I=minecraft:iron_ingot"]
                """);
        assertEquals(Map.of(
                "parcoolprogression:dumbbell", "3x1 iron_block iron_ingot iron_block -> 1 dumbbell",
                "parcoolprogression:deadlift", "2x2 #forge:ingots/iron _ _ iron_ingot -> 2 deadlift"),
                recipes(Host.boot(dir)));
    }
}
