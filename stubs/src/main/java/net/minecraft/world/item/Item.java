// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind and the hooks the game calls:
// use (right click), useOn (right click on a block), inventoryTick (each tick while
// carried), appendHoverText (tooltip), plus Forge's initializeClient and shouldCauseReequipAnimation.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    /**
     * Properties are ignored, so stacksTo and the rest have no effect, unlike the game, where they
     * set max stack size and more.
     */
    public Item(Item.Properties properties) {
    }

    /** asItem() */
    @Override
    public Item m_5456_() {
        return this;
    }

    /** use(Level, Player, InteractionHand): plain items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn(UseOnContext): plain items do nothing on a block. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** inventoryTick(ItemStack, Level, Entity, int slot, boolean selected) */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** appendHoverText(ItemStack, Level, List<Component>, TooltipFlag) */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Forge: gives the client-side extensions (custom renderer) of this item. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Forge: whether the held-item bob plays when the stack in hand changes. */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || oldStack != newStack;
    }

    public static class Properties {
        /** stacksTo(int) */
        public Item.Properties m_41487_(int maxStackSize) {
            return this;
        }
    }
}
