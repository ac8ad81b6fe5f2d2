/*
 * Registers the mod's two training-machine blocks, treadmill and deadlift, through a deferred
 * register under the parcoolprogression namespace; both use the same property chain. register must
 * be called with the mod event bus during setup, or the entries never reach the block registry.
 */
package com.miretra.parcoolprogression.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "parcoolprogression");

    /**
     * Suppliers are lazy: each block is built when the registry event runs, and its RegistryObject
     * resolves only after that.
     */
    public static final RegistryObject<Block> TREADMILL =
            registerBlock("treadmill", () -> new TreadmillBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_280606_()
            ));

    public static final RegistryObject<Block> DEADLIFT =
            registerBlock("deadlift", () -> new DeadliftBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
                            .m_280606_()
            ));

    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        return BLOCKS.register(name, block);
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
