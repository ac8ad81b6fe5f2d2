// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level. It knows its
// players; sounds played in it reach the connections of the players in hearing range; particles are recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(false, 0L);
    }

    /** players() */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** addNewPlayer(ServerPlayer) */
    public void m_8834_(ServerPlayer player) {
        player.m_284535_(this);
        m_7967_(player);
    }

    /** The player leaves this level. */
    public void removePlayer(ServerPlayer player) {
        entities.remove(player);
    }

    /** playSound: recorded, and heard by every player in range (16 blocks, more when louder) except the given one. */
    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        super.m_6263_(except, x, y, z, sound, source, volume, pitch);
        double range = 16.0 * Math.max(volume, 1.0F);
        for (ServerPlayer p : m_6907_()) {
            if (p != except && p.f_8906_ != null && p.m_20275_(x, y, z) < range * range) {
                p.f_8906_.sendSound(sound, volume, pitch);
            }
        }
    }

    /** sendParticles(type, x, y, z, count, xDist, yDist, zDist, speed): recorded; returns how many players see them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        particles.add(new SpawnedParticles(type, x, y, z, count, xDist, yDist, zDist, speed));
        // Counts the viewers but sends them no packet, unlike the game.
        int seen = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) < 32.0 * 32.0) seen++;
        }
        return seen;
    }
}
