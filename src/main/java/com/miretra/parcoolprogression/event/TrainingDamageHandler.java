package com.miretra.parcoolprogression.event;

import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.item.DumbbellItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Interrupts any xp-granting training activity when the player takes damage - whether
 * via block or item.
 *
 * Runs at {@link EventPriority#LOWEST} (i.e. last), so the damage amount checked is the
 * one left after other handlers have adjusted it.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression")
public class TrainingDamageHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Damage reduced to zero by earlier handlers does not interrupt training.
        if (event.getAmount() <= 0) return;

        // treadmill first; if that didn't interrupt anything, try the dumbbell.
        if (TrainingMachineBlockEntity.interruptOnDamage(player)) return;
        DumbbellItem.interruptOnDamage(player);
    }
}
