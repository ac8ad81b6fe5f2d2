// Stand-in for Minecraft's net.minecraft.core.Registry: only the type used in registry keys (ResourceKey<Registry<T>>); the entries live in Forge's registries.
package net.minecraft.core;

public interface Registry<T> {
}
