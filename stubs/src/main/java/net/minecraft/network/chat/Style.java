// Stand-in for Minecraft's net.minecraft.network.chat.Style: immutable colour and bold/italic/underlined/strikethrough/obfuscated flags (null = inherit).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's Style, no click event, hover event, insertion or font is kept, so equality
 * ignores them as well.
 */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    @Nullable private final TextColor color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;
    @Nullable private final Boolean underlined;
    @Nullable private final Boolean strikethrough;
    @Nullable private final Boolean obfuscated;

    private Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic,
                  @Nullable Boolean underlined, @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    @Nullable public TextColor getColor() { return color; }
    public boolean isEmpty() { return this.equals(f_131099_); }

    /** withColor */
    public Style m_131148_(@Nullable TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }

    /** withBold */
    public Style m_131136_(@Nullable Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }

    /** withItalic */
    public Style m_131155_(@Nullable Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }

    /** withUnderlined */
    public Style m_131162_(@Nullable Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); }

    /** withStrikethrough */
    public Style m_178522_(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); }

    /** withObfuscated */
    public Style m_178524_(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); }

    /** Applies one legacy formatting code: a colour sets the colour, a format sets its flag, RESET clears all. */
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        // Gives an unnamed RGB colour, where Minecraft's fromLegacyFormat gives the format's named
        // colour, which prints by its name.
        if (f.isColor()) return m_131148_(TextColor.m_131266_(f.getColor()));
        switch (f) {
            case BOLD: return m_131136_(true);
            case ITALIC: return m_131155_(true);
            case UNDERLINE: return m_131162_(true);
            case STRIKETHROUGH: return m_178522_(true);
            default: return m_178524_(true);
        }
    }

    /** This style with every unset property taken from the given parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough, obfuscated != null ? obfuscated : parent.obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold)
                && Objects.equals(s.italic, italic) && Objects.equals(s.underlined, underlined)
                && Objects.equals(s.strikethrough, strikethrough) && Objects.equals(s.obfuscated, obfuscated);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
