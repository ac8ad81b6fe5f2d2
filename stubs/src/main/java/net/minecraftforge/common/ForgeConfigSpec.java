// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a config layout (sections, comments, typed values
// with defaults, ranges and list validators) over a night-config CommentedConfig. Values are read from the loaded
// config, cached until the next reload; get() before loading throws IllegalStateException.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Takes the loaded (already corrected) config data; values read from it from now on. */
    public void acceptConfig(CommentedConfig data) {
        this.childConfig = data;
        afterReload();
    }

    /** True when every value in the config is present and valid. */
    public boolean isCorrect(CommentedConfig config) {
        // Only the spec's own values are checked, so extra entries never make a config incorrect
        // here, unlike Forge, which also checks the entries present.
        for (ConfigValue<?> v : values) {
            if (!v.validator.test(config.get(v.path))) return false;
        }
        return true;
    }

    /** Resets every missing or invalid value to its default and sets the comments; returns how many were reset. */
    public int correct(CommentedConfig config) {
        // Entries the spec does not define stay in the config and are not counted, whereas Forge's
        // correct removes them and counts each removal.
        int count = 0;
        for (ConfigValue<?> v : values) {
            if (!v.validator.test(config.get(v.path))) {
                Object def = v.getDefault();
                config.set(v.path, def instanceof List<?> l ? new ArrayList<>(l) : def);
                count++;
            }
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        return count;
    }

    /** Forgets the cached values, so the next get() reads the config again. */
    public void afterReload() {
        for (ConfigValue<?> v : values) v.cached = null;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> paths = new HashSet<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * Unlike Forge, push leaves a pending comment untouched, so a comment set just before push
         * lands on the next value instead of the section.
         */
        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop with no section pushed");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path, () -> defaultValue, o -> o instanceof Boolean, null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(this, path, () -> defaultValue,
                    o -> o instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max,
                    min + " ~ " + max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, path, () -> defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    min + " ~ " + max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            List<? extends T> def = List.copyOf(defaultValue);
            return add(new ConfigValue<List<? extends T>>(this, path, () -> def, o -> {
                if (!(o instanceof List<?> list)) return false;
                for (Object e : list) if (!elementValidator.test(e)) return false;
                return true;
            }, null));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (!paths.add(((ConfigValue<?>) value).path)) {
                throw new IllegalStateException("Can not add multiple values for the same path: " + ((ConfigValue<?>) value).path);
            }
            values.add(value);
            return value;
        }

        private String takeComment(String range) {
            String c = comment;
            comment = null;
            if (range != null) c = (c == null ? "" : c + "\n") + "Range: " + range;
            return c;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config spec built with unpopped sections: " + currentPath);
            }
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private final String comment;
        private ForgeConfigSpec spec;
        private T cached;

        ConfigValue(Builder parent, String name, Supplier<T> defaultSupplier, Predicate<Object> validator, String range) {
            List<String> p = new ArrayList<>(parent.currentPath);
            p.add(name);
            this.path = List.copyOf(p);
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.comment = parent.takeComment(range);
        }

        @Override
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            if (spec.childConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            if (cached == null) {
                Object raw = spec.childConfig.get(path);
                cached = raw == null ? getDefault() : convert(raw);
            }
            return cached;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, String name, Supplier<Boolean> def, Predicate<Object> validator, String range) {
            super(parent, name, def, validator, range);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, String name, Supplier<Integer> def, Predicate<Object> validator, String range) {
            super(parent, name, def, validator, range);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, String name, Supplier<Double> def, Predicate<Object> validator, String range) {
            super(parent, name, def, validator, range);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
