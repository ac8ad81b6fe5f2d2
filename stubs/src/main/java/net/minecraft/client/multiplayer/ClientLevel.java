// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of the world (isClientSide true). It mirrors the server level's block states (the ones present when made, then every change the server sends), keeps its own block entities (a new one gets the server one's update tag, as chunk data gives it) and holds the client's players.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * States come straight from the server level here, not from network packets as in Minecraft.
 */
public class ClientLevel extends Level {
    /** Flags a client uses for a block change from the server: update neighbours and renderer, no shape updates. */
    private static final int SERVER_CHANGE_FLAGS = 1 | 2 | 16;

    private final Level server;

    public ClientLevel(Level server) {
        super(true, 0L);
        this.server = server;
        for (Map.Entry<BlockPos, BlockState> e : server.blockStates().entrySet()) applyServerState(e.getKey(), e.getValue());
        var previous = server.blockUpdateListener;
        server.blockUpdateListener = (pos, state) -> {
            if (previous != null) previous.accept(pos, state);
            // Only the client's current level follows the server; one left behind by a logout stays as it was.
            if (Minecraft.m_91087_().f_91073_ == this) applyServerState(pos, state);
        };
    }

    /** A block change from the server: the state is set; a block entity made by it gets the server's update tag. */
    private void applyServerState(BlockPos pos, BlockState state) {
        BlockEntity before = m_7702_(pos);
        m_7731_(pos, state, SERVER_CHANGE_FLAGS);
        BlockEntity now = m_7702_(pos);
        BlockEntity source = server.m_7702_(pos);
        if (now != null && now != before && source != null) now.handleUpdateTag(source.m_5995_());
    }

    /** addPlayer(AbstractClientPlayer) */
    public void addPlayer(AbstractClientPlayer player) {
        m_7967_(player);
    }
}
