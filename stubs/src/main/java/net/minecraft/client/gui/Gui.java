// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the in-game HUD state (the title).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Overlay messages, chat, subtitles and title times are dropped here, unlike Minecraft.
 */
public class Gui {
    private Component title;

    /** clear(): drops the title. */
    public void m_168713_() {
        title = null;
    }

    /** resetTitleTimes() */
    public void m_93006_() {
    }

    /** setOverlayMessage(Component, boolean animateColor) */
    public void m_93063_(Component message, boolean animateColor) {
    }

    // Members for the host.
    public void addChat(Component message) {}
    public void setTitle(Component title) { this.title = title; }
    public void setSubtitle(Component subtitle) {}
    public void setTimes(int fadeIn, int stay, int fadeOut) {}
    public Component getTitle() { return title; }
}
