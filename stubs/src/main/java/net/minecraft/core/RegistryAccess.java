// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the parameter type of Recipe.getResultItem; carries nothing here.
package net.minecraft.core;

public interface RegistryAccess {
}
