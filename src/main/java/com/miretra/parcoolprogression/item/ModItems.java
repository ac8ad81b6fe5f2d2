/*
 * Declares the mod's three items in a deferred item register; register attaches it to the given
 * bus so the suppliers run during registration.
 */
package com.miretra.parcoolprogression.item;

import com.miretra.parcoolprogression.block.ModBlocks;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "parcoolprogression");

    public static final RegistryObject<Item> DUMBBELL = ITEMS.register("dumbbell", () -> new DumbbellItem(new Item.Properties().m_41487_(1)));
    /**
     * Treadmill and deadlift wrap blocks from ModBlocks; get() runs inside the supplier, so those
     * block entries must already be registered when the items are built.
     */
    public static final RegistryObject<Item> TREADMILL = ITEMS.register("treadmill", () -> new TreadmillItem(ModBlocks.TREADMILL.get(), new Item.Properties()));
    public static final RegistryObject<Item> DEADLIFT = ITEMS.register("deadlift", () -> new DeadliftItem(ModBlocks.DEADLIFT.get(), new Item.Properties().m_41487_(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
