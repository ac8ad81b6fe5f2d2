// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe: a width x height grid of ingredients
// (row-major) and a result, with its JSON and network serializer.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements Recipe<Object> {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> recipeItems;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> recipeItems, ItemStack result) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.recipeItems = recipeItems;
        this.result = result;
    }

    @Override
    public ResourceLocation m_6423_() { return id; }

    @Override
    public String m_6076_() { return group; }

    /** getWidth() */
    public int m_44220_() { return width; }

    /** getHeight() */
    public int m_44221_() { return height; }

    @Override
    public NonNullList<Ingredient> m_7527_() { return recipeItems; }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) { return result; }

    @Override
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /** fromJson: "pattern" rows, "key" symbol -> ingredient, "result" {item, count}, optional group and category. */
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            // A category name that matches none of the constants throws here, unlike the game,
            // which falls back to MISC.
            CraftingBookCategory category = json.has("category")
                    ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase(java.util.Locale.ROOT))
                    : CraftingBookCategory.MISC;
            Map<String, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                key.put(e.getKey(), Ingredient.m_43917_(e.getValue()));
            }
            // The pattern is kept as written: nothing checks the row count, blank edge rows and
            // columns are not trimmed, and nothing checks for unused or space key symbols. The
            // game trims those edges and rejects the other cases.
            List<String> rows = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("pattern")) rows.add(e.getAsString());
            int height = rows.size();
            int width = rows.isEmpty() ? 0 : rows.get(0).length();
            NonNullList<Ingredient> items = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int r = 0; r < height; r++) {
                if (rows.get(r).length() != width) throw new JsonSyntaxException("Pattern rows must be the same width");
                for (int c = 0; c < width; c++) {
                    String symbol = String.valueOf(rows.get(r).charAt(c));
                    if (symbol.equals(" ")) continue;
                    Ingredient ing = key.get(symbol);
                    if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                    items.set(r * width + c, ing);
                }
            }
            JsonObject res = json.getAsJsonObject("result");
            ResourceLocation itemId = new ResourceLocation(res.get("item").getAsString());
            if (!ForgeRegistries.ITEMS.containsKey(itemId)) throw new JsonSyntaxException("Unknown item '" + itemId + "'");
            int count = res.has("count") ? res.get("count").getAsInt() : 1;
            return new ShapedRecipe(id, group, category, width, height, items,
                    new ItemStack(ForgeRegistries.ITEMS.getValue(itemId), count));
        }

        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int width = buf.m_130242_();
            int height = buf.m_130242_();
            String group = buf.m_130136_(32767);
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int i = 0; i < items.size(); i++) items.set(i, Ingredient.m_43940_(buf));
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(buf.m_130136_(32767)));
            int count = buf.m_130242_();
            return new ShapedRecipe(id, group, category, width, height, items, new ItemStack(item, count));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe recipe) {
            buf.m_130130_(recipe.width);
            buf.m_130130_(recipe.height);
            buf.m_130072_(recipe.group, 32767);
            buf.m_130068_(recipe.category);
            for (Ingredient ing : recipe.recipeItems) ing.m_43923_(buf);
            // Only the result's item id and count are written, so any tag on the result is lost,
            // unlike the game, which writes the whole stack.
            buf.m_130072_(ForgeRegistries.ITEMS.getKey(recipe.result.m_41720_()).toString(), 32767);
            buf.m_130130_(recipe.result.m_41613_());
        }
    }
}
