/*
 * Builds shaped crafting recipes whose grid, ingredients, output count and on/off switch come from
 * the mod config rather than from the recipe JSON. A recipe JSON handled by the configured_shaped
 * serializer names one of three recipes: dumbbell, treadmill or deadlift. build then looks up that
 * recipe's config bindings through def, parses the pattern and keys with RecipePatternParser, and
 * assembles a ShapedRecipe. If the configured values fail, it rebuilds the recipe from the shipped
 * defaults. EnabledCondition lets recipe JSON be switched off by the same config flag, and
 * register hooks up both the recipe serializer and the condition serializer.
 */
package com.miretra.parcoolprogression.recipe;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.item.ModItems;
import com.miretra.parcoolprogression.logic.RecipePatternParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

public final class ConfiguredRecipes {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries in this register only reach the registry once register(bus) attaches it to an event
     * bus.
     */
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister
            .create(ForgeRegistries.RECIPE_SERIALIZERS, "parcoolprogression");
    /**
     * Recipe JSON selects this serializer through the type parcoolprogression:configured_shaped.
     */
    public static final RegistryObject<RecipeSerializer<ShapedRecipe>> CONFIGURED_SHAPED = SERIALIZERS
            .register("configured_shaped", Serializer::new);

    /**
     * Without this call, neither the configured_shaped recipe type nor the recipe_enabled
     * condition is known to Forge.
     */
    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
        CraftingHelper.register(new EnabledCondition.Serializer());
    }

    /// The config bindings one recipe needs. The config values are only read when a recipe
    /// is looked up through this mapping, not eagerly.
    private record Def(
            ForgeConfigSpec.BooleanValue enabled,
            ForgeConfigSpec.IntValue count,
            ForgeConfigSpec.ConfigValue<List<? extends String>> pattern,
            ForgeConfigSpec.ConfigValue<List<? extends String>> keys,
            Supplier<Item> result) {
    }

    /**
     * Matches names exactly and case-sensitively, so "Dumbbell" throws IllegalArgumentException,
     * and a new Def is created on every call.
     */
    private static Def def(String recipe) {
        return switch (recipe) {
            case "dumbbell" -> new Def(ParCoolProgressionConfig.DUMBBELL_RECIPE_ENABLED,
                    ParCoolProgressionConfig.DUMBBELL_RECIPE_COUNT,
                    ParCoolProgressionConfig.DUMBBELL_RECIPE_PATTERN, ParCoolProgressionConfig.DUMBBELL_RECIPE_KEYS,
                    ModItems.DUMBBELL);
            case "treadmill" -> new Def(ParCoolProgressionConfig.TREADMILL_RECIPE_ENABLED,
                    ParCoolProgressionConfig.TREADMILL_RECIPE_COUNT,
                    ParCoolProgressionConfig.TREADMILL_RECIPE_PATTERN, ParCoolProgressionConfig.TREADMILL_RECIPE_KEYS,
                    ModItems.TREADMILL);
            case "deadlift" -> new Def(ParCoolProgressionConfig.DEADLIFT_RECIPE_ENABLED,
                    ParCoolProgressionConfig.DEADLIFT_RECIPE_COUNT,
                    ParCoolProgressionConfig.DEADLIFT_RECIPE_PATTERN, ParCoolProgressionConfig.DEADLIFT_RECIPE_KEYS,
                    ModItems.DEADLIFT);
            default -> throw new IllegalArgumentException("unknown configured recipe '" + recipe + "'");
        };
    }

    /**
     * EnabledCondition.test relies on this method; an unknown name is swallowed here, whereas
     * build lets def's exception through.
     */
    static boolean enabled(String recipe) {
        try {
            return def(recipe).enabled().get();
        } catch (IllegalStateException | IllegalArgumentException e) {
            return true; // config not loaded or unknown recipe: stay permissive.
        }
    }

    /// Default pattern/keys when {@code defaults}, otherwise the configured ones
    /// (falling back to the shipped default if the configured value has no backing yet).
    private static List<? extends String> pattern(String recipe, boolean defaults) {
        Def d = def(recipe);
        if (!defaults) {
            try {
                return d.pattern().get();
            } catch (IllegalStateException ignored) {
            }
        }
        return d.pattern().getDefault();
    }

    /**
     * Follows the same fallback as pattern: it returns the configured ingredient keys, or the
     * shipped default when defaults is set or the config value cannot be read yet.
     */
    private static List<? extends String> keys(String recipe, boolean defaults) {
        Def d = def(recipe);
        if (!defaults) {
            try {
                return d.keys().get();
            } catch (IllegalStateException ignored) {
            }
        }
        return d.keys().getDefault();
    }

    /**
     * Returns 1 when the config value cannot be read; unlike enabled, it does not catch an unknown
     * name, so the IllegalArgumentException reaches the caller.
     */
    private static int count(String recipe) {
        try {
            return def(recipe).count().get();
        } catch (IllegalStateException e) {
            return 1;
        }
    }

    /**
     * Only the JSON path builds from config, while buffer read and write delegate to
     * RecipeSerializer.f_44076_ and so handle the already-built ShapedRecipe without consulting
     * the config.
     */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {

        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // The JSON's "recipe" member, such as "dumbbell", picks the configured recipe, and no
            // other member of the JSON is read here.
            return build(id, GsonHelper.m_13906_(json, "recipe"));
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return RecipeSerializer.f_44076_.m_8005_(id, buf);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            RecipeSerializer.f_44076_.m_6178_(buf, recipe);
        }
    }

    /// Any failure while building the configured recipe is logged and the recipe is
    /// rebuilt from the shipped config defaults instead.
    static ShapedRecipe build(ResourceLocation id, String recipe) {
        // Only RuntimeException is caught, and JsonSyntaxException from parse is one. The retry is
        // unguarded, so a failure in the defaults, or an unknown name (which def rejects on both
        // attempts), reaches the caller.
        try {
            return build(id, recipe, false);
        } catch (RuntimeException e) {
            LOGGER.error("[ParCoolProgression] Invalid '{}' recipe in config ({}). Using the default recipe.", recipe,
                    e.getMessage());
            return build(id, recipe, true);
        }
    }

    /**
     * When defaults is set, the output count is fixed at 1 instead of the configured count.
     */
    private static ShapedRecipe build(ResourceLocation id, String recipe, boolean defaults) {
        RecipePatternParser.Result parsed = RecipePatternParser.parse(pattern(recipe, defaults),
                keys(recipe, defaults));

        int width = parsed.width();
        int height = parsed.height();

        // Creates one slot per grid cell, each starting as Ingredient.f_43901_, so a pattern 3
        // wide and 2 high gives 6 slots. The loop requires the parser to return at most width *
        // height cells, because set fails past that.
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
        for (int i = 0; i < parsed.cells().size(); i++) {
            String cell = parsed.cells().get(i);
            // A null cell keeps the initial fill value, and every other cell is parsed as a tag or
            // an item ID.
            if (cell != null)
                ingredients.set(i, parse(cell));
        }

        // The result item is taken from its supplier here at build time, not when Def is created.
        Item result = def(recipe).result().get();
        return new ShapedRecipe(id, "", CraftingBookCategory.MISC, width, height, ingredients,
                new ItemStack(result, defaults ? 1 : count(recipe)));
    }

    /**
     * A leading "#" makes a tag ingredient from the rest of the string, so "#forge:rods" uses
     * forge:rods, and this code does not check that the tag exists. Any other value must be a
     * registered item, or JsonSyntaxException is thrown and build falls back to the defaults.
     */
    private static Ingredient parse(String value) {
        if (value.startsWith("#")) {
            return Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(value.substring(1))));
        }
        ResourceLocation rl = new ResourceLocation(value);
        if (!ForgeRegistries.ITEMS.containsKey(rl))
            throw new JsonSyntaxException("unknown item '" + value + "'");
        return Ingredient.m_43929_(ForgeRegistries.ITEMS.getValue(rl));
    }

    /**
     * A recipe-loading condition tied to the same config flag that enabled reads, whose serializer
     * stores only the recipe name under the "recipe" member.
     */
    public record EnabledCondition(String recipe) implements ICondition {
        public static final ResourceLocation ID = new ResourceLocation("parcoolprogression", "recipe_enabled");

        @Override
        public ResourceLocation getID() {
            return ID;
        }

        @Override
        public boolean test(IContext context) {
            // The context is ignored, and the result depends only on the config flag, which counts
            // as enabled when it cannot be read.
            return enabled(recipe);
        }

        public static class Serializer implements IConditionSerializer<EnabledCondition> {
            @Override
            public void write(JsonObject json, EnabledCondition value) {
                json.addProperty("recipe", value.recipe());
            }

            @Override
            public EnabledCondition read(JsonObject json) {
                return new EnabledCondition(GsonHelper.m_13906_(json, "recipe"));
            }

            @Override
            public ResourceLocation getID() {
                return ID;
            }
        }
    }
}
