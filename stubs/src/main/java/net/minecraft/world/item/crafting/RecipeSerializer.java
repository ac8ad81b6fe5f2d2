// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: reads a recipe from JSON and moves it over the network.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** SHAPED_RECIPE */
    RecipeSerializer<ShapedRecipe> f_44076_ = new ShapedRecipe.Serializer();

    /** fromJson(id, json) */
    T m_6729_(ResourceLocation id, JsonObject json);

    /** fromNetwork(id, buf) */
    @Nullable
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);

    /** toNetwork(buf, recipe) */
    void m_6178_(FriendlyByteBuf buf, T recipe);
}
