/*
 * Wires the mod into Forge while it loads. The constructor registers blocks, items, block
 * entities, creative tabs and configured recipes on the mod event bus. It then registers the
 * config, hands config load and reload events to the config class, and adds common setup. Common
 * setup opens the network channel and applies the requirements file.
 */
package com.miretra.parcoolprogression;

import com.miretra.parcoolprogression.block.ModBlocks;
import com.miretra.parcoolprogression.block.entity.ModBlockEntities;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.config.RequirementsConfig;
import com.miretra.parcoolprogression.item.ModCreativeTabs;
import com.miretra.parcoolprogression.item.ModItems;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.recipe.ConfiguredRecipes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge loads: registers the mod's content, config and network channel.
 */
@Mod("parcoolprogression")
public class ParCoolProgression {

    public ParCoolProgression() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ConfiguredRecipes.register(modEventBus);

        // Registers the config spec with the loading context; the two listeners below pass each
        // load and reload event to the config class.
        ParCoolProgressionConfig.register(ModLoadingContext.get());
        modEventBus.addListener(ParCoolProgressionConfig::onConfigLoading);
        modEventBus.addListener(ParCoolProgressionConfig::onConfigReloading);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers both steps to the main thread instead of the parallel setup worker,
        // so channel registration and requirement loading run in this order, one after the other.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            RequirementsConfig.loadAndApply();
        });
    }
}
