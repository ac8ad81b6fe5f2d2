// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a server player's connection.
// It keeps every packet sent, every teleport, and a readable log of what the player received ("[chat] ...",
// "[actionbar] ...", "[title] ...", "[subtitle] ...", "[sound] <id>"), text rendered through the lang file;
// messages and titles are also handed to this client's player and HUD when that client is the same player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl {
    /** server */
    private final MinecraftServer f_9745_;
    /** player */
    public ServerPlayer f_9743_;
    /** Every packet sent to the player, in order. */
    public final List<Packet<?>> packets = new ArrayList<>();
    /** Every teleport target, in order. */
    public final List<Vec3> teleports = new ArrayList<>();
    /** Readable log of the text and sounds the player received, one line each. */
    public final List<String> received = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.f_9745_ = server;
        this.f_9743_ = player;
    }

    /** send(Packet<?>) */
    public void m_9829_(Packet<?> packet) {
        packets.add(packet);
        Minecraft mc = client();
        // Other packet types are only recorded and never handled by the client.
        if (packet instanceof ClientboundSetTitleTextPacket p) {
            received.add("[title] " + p.getText().getString());
            if (mc != null) mc.f_91065_.setTitle(p.getText());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            received.add("[subtitle] " + p.getText().getString());
            if (mc != null) mc.f_91065_.setSubtitle(p.getText());
        } else if (packet instanceof ClientboundSetTitlesAnimationPacket p) {
            if (mc != null) mc.f_91065_.setTimes(p.getFadeIn(), p.getStay(), p.getFadeOut());
        } else if (packet instanceof ClientboundClearTitlesPacket p) {
            received.add("[cleartitle]");
            if (mc != null) {
                mc.f_91065_.m_168713_();
                if (p.shouldResetTimes()) mc.f_91065_.m_93006_();
            }
        }
    }

    /** A system message (chat) or action bar line reaching the player. */
    public void sendSystemMessage(Component message, boolean actionBar) {
        received.add((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
        Minecraft mc = client();
        if (mc != null) mc.f_91074_.m_5661_(message, actionBar);
    }

    /** A sound played for the player. */
    public void sendSound(SoundEvent sound, float volume, float pitch) {
        received.add("[sound] " + sound.m_11660_());
    }

    /** teleport(double, double, double, float, float): the player is put there, on the server and its client. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        teleports.add(new Vec3(x, y, z));
        f_9743_.m_7678_(x, y, z, yRot, xRot);
        Minecraft mc = client();
        // The client moves at once here; the game sends a position packet and waits for the client
        // to confirm.
        if (mc != null) mc.f_91074_.m_7678_(x, y, z, yRot, xRot);
    }

    /** The lines received so far, and forget them. */
    public List<String> drainReceived() {
        List<String> lines = new ArrayList<>(received);
        received.clear();
        return lines;
    }

    /** This player's own client, if the running client plays as this player. */
    private Minecraft client() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc == null ? null : mc.f_91074_;
        return local != null && local.m_20148_().equals(f_9743_.m_20148_()) ? mc : null;
    }
}
