// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: a plain ordered map id <-> value; an id can be
// registered once.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in registry " + name);
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown id gives null here. In Forge, registries that have a default value, such as
        // blocks and items defaulting to air, return that default instead.
        return byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Collection<V> getValues() {
        return byId.values();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
