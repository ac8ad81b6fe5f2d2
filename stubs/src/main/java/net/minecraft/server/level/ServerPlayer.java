// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: the server's player. Messages, action bar
// lines and sounds go out through its connection (f_8906_, set when the player list places the player); it has
// an operator permission level for commands.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection: null until the player list places the player. */
    public ServerGamePacketListenerImpl f_8906_;
    /** Operator permission level (0 = none, 2 = commands, 4 = owner). */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
    }

    /** serverLevel() */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** createCommandSourceStack(): commands run as this player, with its permission level. */
    public CommandSourceStack m_20203_() {
        // The level comes from the field, not the operator list.
        return new CommandSourceStack(f_8924_, this, permissionLevel, m_6302_());
    }

    /** sendSystemMessage(Component): a chat line. */
    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    /** sendSystemMessage(Component, boolean overlay): chat, or the action bar when overlay. */
    public void m_240418_(Component message, boolean overlay) {
        // Goes to the log, not to packets, and chat visibility is not checked.
        if (f_8906_ != null) f_8906_.sendSystemMessage(message, overlay);
    }

    /** displayClientMessage(Component, boolean actionBar) */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    /** playNotifySound(SoundEvent, SoundSource, float, float): only this player hears it. */
    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (f_8906_ != null) f_8906_.sendSound(sound, volume, pitch);
    }
}
