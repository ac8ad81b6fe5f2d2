// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: a recipe's id, ingredients, result and serializer
// (the container type C is left open: the stand-in has no crafting grid).
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {
    /** getId() */
    ResourceLocation m_6423_();

    /** getIngredients() */
    NonNullList<Ingredient> m_7527_();

    /** getResultItem(registryAccess) */
    ItemStack m_8043_(RegistryAccess registryAccess);

    /** getSerializer() */
    RecipeSerializer<?> m_7707_();

    /** getGroup() */
    String m_6076_();
}
