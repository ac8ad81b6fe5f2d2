package com.miretra.parcoolprogression.item;

import com.miretra.parcoolprogression.client.renderer.DeadliftItemRenderer;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.DeadliftLogic;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Deadlift barbell.
 */
public class DeadliftItem extends BlockItem {

    public DeadliftItem(Block block, Item.Properties p) {
        super(block, p);
    }

    /**
     * Client-only hook that swaps the default item renderer for {@link DeadliftItemRenderer}.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built lazily on first use and then reused, so a single renderer serves every
                // draw instead of one per frame.
                if (renderer == null) renderer = new DeadliftItemRenderer();
                return renderer;
            }
        });
    }

    /**
     * Tooltip explaining the Deadlift Barbell and its XP rewards.
     *
     * @param stack The {@link ItemStack} being hovered over in the inventory.
     * @param level The current level (may be {@code null} in some contexts).
     * @param tooltip The list of tooltip lines to append to.
     * @param flag The tooltip flag.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.parcoolprogression.deadlift.lore1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.parcoolprogression.deadlift.lore2").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.parcoolprogression.deadlift.lore3").m_130940_(ChatFormatting.DARK_GRAY));

        // XP breakdown
        int minRepXP = ParCoolProgressionConfig.deadliftRepXp(DeadliftLogic.MIN_WEIGHT_LEVEL);
        // The two ends of the per-rep XP range are the lightest and the heaviest weight level.
        int maxRepXP = ParCoolProgressionConfig.deadliftRepXp(DeadliftLogic.MAX_WEIGHT_LEVEL);
        tooltip.add(Component.m_237110_(
                        "tooltip.parcoolprogression.deadlift.lore4",
                        minRepXP, maxRepXP)
                .m_130940_(ChatFormatting.GREEN));

        // With zero or fewer max reps the session total line is left out. For example, 3 max-rep
        // XP times 10 reps would show 30.
        int maxReps = ParCoolProgressionConfig.DEADLIFT_MAX_REPS.get();
        if (maxReps > 0) {
            tooltip.add(Component.m_237110_(
                            "tooltip.parcoolprogression.deadlift.lore5",
                            maxRepXP * maxReps, maxReps)
                    .m_130940_(ChatFormatting.GREEN));
        }
        // Appended after the custom lines, so any tooltip the parent adds comes last.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
