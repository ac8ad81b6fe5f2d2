// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item with a count and an optional NBT tag.
// Stacks are compared by identity, as the game does.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty() */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem(): AIR for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount() */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** shrink(int) */
    public void m_41774_(int amount) {
        this.count -= amount;
    }

    /** hasTag() */
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** getTag() */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag() */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag(CompoundTag) */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** copy(): a new stack with the same item and count and a copy of the tag. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** use(Level, Player, InteractionHand) */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /** useOn(UseOnContext) */
    public InteractionResult m_41661_(UseOnContext context) {
        // The game also checks adventure-mode rules and awards the use stat here.
        return m_41720_().m_6225_(context);
    }

    /** inventoryTick(Level, Entity, int, boolean) */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    /** The lines the item adds to its tooltip (appendHoverText). */
    public List<Component> tooltipLines(Level level, TooltipFlag flag) {
        // Only the item's own lines; the game's getTooltipLines also adds the name, enchantments
        // and more.
        List<Component> lines = new ArrayList<>();
        m_41720_().m_7373_(this, level, lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_().getClass().getSimpleName();
    }
}
