/*
 * Registers one creative-mode tab in the "parcoolprogression" namespace through a deferred
 * register, which register must attach to the mod event bus. The tab's icon is a dumbbell stack,
 * and its contents are the three ModItems entries, all read inside suppliers so no item is
 * resolved when this class loads.
 */
package com.miretra.parcoolprogression.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "parcoolprogression");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.parcoolprogression.main"))
            .m_257737_(() -> new ItemStack(ModItems.DUMBBELL.get()))
            .m_257501_((params, output) -> {
                // Entries show in the tab in this order: dumbbell, treadmill, deadlift.
                output.m_246326_(ModItems.DUMBBELL.get());
                output.m_246326_(ModItems.TREADMILL.get());
                output.m_246326_(ModItems.DEADLIFT.get());
            })
            .m_257652_());

    /**
     * Without this call on the mod event bus the tab is never registered.
     */
    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
