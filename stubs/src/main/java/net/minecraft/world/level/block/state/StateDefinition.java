// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition: every state of a block, one per
// combination of its property values (properties ordered by name).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states;

    private StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> propertiesByName) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : propertiesByName.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) byValues.put(combo, factory.create(owner, combo));
        for (S state : byValues.values()) state.m_61133_(byValues);
        this.states = List.copyOf(byValues.values());
    }

    /** any(): the first state. */
    public S m_61090_() {
        return states.get(0);
    }

    /** getPossibleStates() */
    public List<S> m_61056_() {
        return states;
    }

    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add(properties...) */
        public Builder<O, S> m_61104_(Property<?>... toAdd) {
            // Only duplicate names are rejected here; the game's builder also throws for a name
            // outside lower-case letters, digits and underscores, or for a property with fewer
            // than two values.
            for (Property<?> p : toAdd) {
                if (properties.containsKey(p.m_61708_())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + p.m_61708_());
                }
                properties.put(p.m_61708_(), p);
            }
            return this;
        }

        /** create(factory) */
        public StateDefinition<O, S> m_61101_(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, new LinkedHashMap<>(properties));
        }
    }
}
