// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: picks the server players a server-to-client
// message goes to: one PLAYER, or every player near a chunk (TRACKING_CHUNK).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /** Chunks a player keeps loaded around it (the default view distance). */
    private static final int VIEW_DISTANCE = 10;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(PacketDistributor::tracking);

    private final Function<T, List<ServerPlayer>> recipients;

    private PacketDistributor(Function<T, List<ServerPlayer>> recipients) {
        this.recipients = recipients;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> recipients.apply(input.get()));
    }

    private static List<ServerPlayer> onlinePlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : new ArrayList<>(server.m_6846_().m_11314_());
    }

    /**
     * Forge asks the level's chunk map which players track the chunk; this stub instead takes
     * every online player in the chunk's level within a fixed 10-chunk square, whatever the
     * server's view distance.
     */
    private static List<ServerPlayer> tracking(LevelChunk chunk) {
        ChunkPos pos = chunk.m_7697_();
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : onlinePlayers()) {
            if (p.m_9236_() != chunk.m_62953_()) continue;
            int cx = (int) Math.floor(p.m_20185_()) >> 4;
            int cz = (int) Math.floor(p.m_20189_()) >> 4;
            if (Math.abs(cx - pos.f_45578_) <= VIEW_DISTANCE && Math.abs(cz - pos.f_45579_) <= VIEW_DISTANCE) out.add(p);
        }
        return out;
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        /** The players this target reaches, resolved now. */
        public List<ServerPlayer> players() {
            return players.get();
        }
    }
}
