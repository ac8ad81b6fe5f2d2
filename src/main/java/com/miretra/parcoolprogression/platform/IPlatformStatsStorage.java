/*
 * Platform-neutral lookup of a player's stats by UUID, returned as an Optional, plus a request to
 * sync those stats for that UUID.
 */
package com.miretra.parcoolprogression.platform;

import com.miretra.parcoolprogression.model.PlayerStats;

import java.util.Optional;
import java.util.UUID;

public interface IPlatformStatsStorage {
    Optional<PlayerStats> getStats(UUID playerUUID);

    void syncStats(UUID playerUUID);
}
