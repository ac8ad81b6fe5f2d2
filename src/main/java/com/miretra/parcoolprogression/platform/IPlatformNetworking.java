/*
 * Platform-neutral messaging that pushes a player's stats to their client or sends a message to
 * the server.
 */
package com.miretra.parcoolprogression.platform;

import com.miretra.parcoolprogression.model.PlayerStats;

import java.util.UUID;

public interface IPlatformNetworking {
    void sendToClient(UUID playerUUID, PlayerStats stats);

    void sendToServer(Object message);
}
