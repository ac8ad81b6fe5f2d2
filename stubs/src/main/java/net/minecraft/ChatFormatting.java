// Stand-in for Minecraft's net.minecraft.ChatFormatting: the legacy colours and text formats in use, with their section-sign codes.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    DARK_RED('4', 0xAA0000),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The RGB colour, or null for formats and RESET. */
    @Nullable
    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }

    /** The section-sign prefix code, e.g. "\u00a7c" for RED. */
    @Override
    public String toString() { return "" + PREFIX_CODE + code; }
}
