// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records every fill and every string drawn (position after the pose stack) so the host can read a screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** A string drawn: its text, its on-screen position, colour, shadow flag and scale. */
    public record Text(String text, int x, int y, int color, boolean shadow, float scale) {}

    /** A filled rectangle (colorFrom == colorTo for a plain fill). */
    public record Fill(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    /** fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new Fill(x1, y1, x2, y2, colorFrom, colorTo));
    }

    /** fill(int x1, int y1, int x2, int y2, int color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Stored as given and without the pose, unlike text; Minecraft orders the corners and
        // applies the pose.
        fills.add(new Fill(x1, y1, x2, y2, color, color));
    }

    /** drawString(Font, Component, int x, int y, int color, boolean dropShadow): returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text.getString(), Math.round(pose.transformX(x)), Math.round(pose.transformY(y)),
                color, dropShadow, pose.scaleX()));
        return x + font.width(text);
    }

    /** drawCenteredString(Font, Component, int x, int y, int color) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** pose() */
    public PoseStack m_280168_() {
        return pose;
    }

    // Readable members for the host.
    public List<Text> texts() { return texts; }
    public List<Fill> fills() { return fills; }

    public List<String> lines() {
        List<String> out = new ArrayList<>();
        for (Text t : texts) out.add(t.text());
        return out;
    }
}
