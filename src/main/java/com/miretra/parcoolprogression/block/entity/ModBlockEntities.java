/*
 * Registers the treadmill and deadlift block entity types in a deferred register under the
 * "parcoolprogression" namespace, each type pairing its constructor with the block it attaches to;
 * the entries exist only after register hands the register to an event bus.
 */
package com.miretra.parcoolprogression.block.entity;

import com.miretra.parcoolprogression.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "parcoolprogression");

    /**
     * The supplier runs during registration, so ModBlocks.TREADMILL is read only then, after the
     * blocks themselves are registered.
     */
    public static final RegistryObject<BlockEntityType<TreadmillBlockEntity>> TREADMILL =
            BLOCK_ENTITIES.register("treadmill", () ->
                    BlockEntityType.Builder.m_155273_(TreadmillBlockEntity::new, ModBlocks.TREADMILL.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<DeadliftBlockEntity>> DEADLIFT =
            BLOCK_ENTITIES.register("deadlift", () ->
                    BlockEntityType.Builder.m_155273_(DeadliftBlockEntity::new, ModBlocks.DEADLIFT.get())
                            .m_58966_(null));

    /**
     * Must be called on the mod event bus before registration fires, or TREADMILL and DEADLIFT
     * stay empty.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
