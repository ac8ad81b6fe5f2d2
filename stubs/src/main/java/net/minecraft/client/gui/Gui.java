// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the in-game HUD state (chat lines, action-bar overlay, title, subtitle, title times).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    private final List<Component> chat = new ArrayList<>();
    private Component overlayMessage;
    private Component title;
    private Component subtitle;
    private int titleFadeIn = 10;
    private int titleStay = 70;
    private int titleFadeOut = 20;

    /** clear(): drops the title and subtitle. */
    public void m_168713_() {
        title = null;
        subtitle = null;
    }

    /** resetTitleTimes(): back to the default 10/70/20 ticks. */
    public void m_93006_() {
        titleFadeIn = 10;
        titleStay = 70;
        titleFadeOut = 20;
    }

    /** setOverlayMessage(Component, boolean animateColor): shows the action-bar line (no fading in this stand-in). */
    public void m_93063_(Component message, boolean animateColor) {
        overlayMessage = message;
    }

    // Readable members for the host.
    public void addChat(Component message) { chat.add(message); }
    public List<Component> getChat() { return chat; }
    public void setTitle(Component title) { this.title = title; }
    public void setSubtitle(Component subtitle) { this.subtitle = subtitle; }
    public void setTimes(int fadeIn, int stay, int fadeOut) { titleFadeIn = fadeIn; titleStay = stay; titleFadeOut = fadeOut; }
    public Component getOverlayMessage() { return overlayMessage; }
    public Component getTitle() { return title; }
    public Component getSubtitle() { return subtitle; }
    public int[] getTitleTimes() { return new int[] {titleFadeIn, titleStay, titleFadeOut}; }
}
