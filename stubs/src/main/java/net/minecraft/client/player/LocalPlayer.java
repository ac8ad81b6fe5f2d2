// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player this client controls; its messages go to the HUD (action bar) or the chat list.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    /** The movement input of this player. */
    public final Input input = new Input();

    /**
     * Minecraft's constructor also takes the connection, stats and recipe book.
     */
    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** displayClientMessage(Component, boolean actionBar) */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) Minecraft.m_91087_().f_91065_.m_93063_(message, false);
        else Minecraft.m_91087_().f_91065_.addChat(message);
    }
}
