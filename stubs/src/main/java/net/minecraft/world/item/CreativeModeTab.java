// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: a creative inventory tab and the items its
// display generator lists, in listing order.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** Forge's builder() */
    public static Builder builder() {
        return new Builder();
    }

    /** getDisplayItems(): runs the generator and returns what it listed. */
    public List<ItemStack> m_261235_() {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(false),
                (stack, visibility) -> items.add(stack));
        return items;
    }

    public static class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (params, output) -> {};

        /** title(Component) */
        public Builder m_257941_(Component title) {
            return this;
        }

        /** icon(Supplier<ItemStack>) */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        /** displayItems(DisplayItemsGenerator) */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build() */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    /** What the generator is told about the viewer. */
    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept(ItemDisplayParameters, Output) */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    @FunctionalInterface
    public interface Output {
        /** accept(ItemStack, TabVisibility) */
        void m_246342_(ItemStack stack, TabVisibility visibility);

        /** accept(ItemLike) */
        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
