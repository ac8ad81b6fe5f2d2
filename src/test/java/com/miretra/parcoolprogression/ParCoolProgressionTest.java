/*
 * Boots the test host with a prepared config folder and checks what loading the mod leaves behind.
 * The checks cover the registered item, block, block entity type and recipe serializer, the order
 * of the main creative tab, the recipe condition parser and the common TOML file. They also check
 * that the requirements file's maxLevel was applied.
 */
package com.miretra.parcoolprogression;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.miretra.parcoolprogression.config.RequirementsConfig;
import com.miretra.parcoolprogression.item.DumbbellItem;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.recipe.ConfiguredRecipes;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ParCoolProgressionTest {

    private static ResourceLocation id(String path) {
        return new ResourceLocation("parcoolprogression", path);
    }

    @Test
    void loadingRegistersContentConfigAndRequirements() throws Exception {
        // The host boots on the parent folder, so the requirements file must be in its config
        // subfolder before boot to be read during setup.
        Path config = Files.createDirectories(Files.createTempDirectory("pcp").resolve("config"));
        Files.writeString(config.resolve(RequirementsConfig.FILE_NAME), "{\"maxLevel\": 30}");
        Host host = Host.boot(config.getParent());
        try {
            assertInstanceOf(DumbbellItem.class, ForgeRegistries.ITEMS.getValue(id("dumbbell")));
            assertNotNull(ForgeRegistries.BLOCKS.getValue(id("deadlift")));
            assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("treadmill")));
            assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("configured_shaped")));
            // Maps tab contents to registry paths so the order compares as plain strings.
            List<String> tab = ForgeRegistries.registry(Registries.f_279569_).getValue(id("main")).m_261235_()
                    .stream().map(ItemStack::m_41720_).map(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_()).toList();
            assertEquals(List.of("dumbbell", "treadmill", "deadlift"), tab);
            assertInstanceOf(ConfiguredRecipes.EnabledCondition.class, CraftingHelper.getCondition(JsonParser
                    .parseString("{\"type\":\"parcoolprogression:recipe_enabled\",\"recipe\":\"dumbbell\"}").getAsJsonObject()));

            assertTrue(Files.exists(config.resolve("parcoolprogression-common.toml")));
            // 30 comes from the file written above, which shows that common setup ran loadAndApply
            // against this folder.
            assertEquals(30, ProgressionLogic.maxLevel());
        } finally {
            // Stopped in finally so a failed assertion does not leave the host running for the
            // next test.
            host.stop();
        }
    }
}
