// Stand-in for Minecraft's net.minecraft.client.gui.Font: a fixed-width font (6 pixels a character, 9 a line); draws nothing itself.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    public int width(String text) {
        // Every character is 6 wide here; Minecraft measures each glyph.
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
