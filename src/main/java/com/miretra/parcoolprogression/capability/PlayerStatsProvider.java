/*
 * Attaches one ForgePlayerStats to its holder as a Forge capability. getCapability hands out a
 * lazy view of that single stats object for the PLAYER_STATS token and an empty optional for any
 * other token. serializeNBT and deserializeNBT pass a compound tag through the stats object's own
 * save and load methods.
 */
package com.miretra.parcoolprogression.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one player's {@link ForgePlayerStats} and saves it with the player through
 * saveNBTData/loadNBTData.
 */
public class PlayerStatsProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Resolved from the token's type, so every provider and every lookup share this one capability
     * instance.
     */
    public static final Capability<ForgePlayerStats> PLAYER_STATS = CapabilityManager.get(new CapabilityToken<>() {});

    private final ForgePlayerStats stats = new ForgePlayerStats();
    private final LazyOptional<ForgePlayerStats> optional = LazyOptional.of(() -> stats);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // cast() retypes the same LazyOptional; any other capability gets an empty one, so callers
        // must check presence.
        return cap == PLAYER_STATS ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        stats.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        stats.loadNBTData(nbt);
    }
}
