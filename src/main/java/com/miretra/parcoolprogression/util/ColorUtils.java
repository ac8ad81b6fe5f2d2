/*
 * Builds the chat components behind the mod's messages: fixed RGB colours, translated or literal
 * text in one colour, space-joined lines, and text whose own colour tokens become styled parts.
 * Token parsing is left to ColorParser; this class only maps each of its segments onto a component
 * style.
 */
package com.miretra.parcoolprogression.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public final class ColorUtils {
    /**
     * Palette in 0xRRGGBB form, passed as the rgb argument of the builders below.
     */
    public static final int RED = 0xEF476F;
    public static final int GREEN = 0x3DDC97;
    public static final int YELLOW = 0xFFD166;
    public static final int ORANGE = 0xFF9F1C;
    public static final int GRAY = 0x8D99AE;
    public static final int CYAN = 0x4CC9F0;
    public static final int SILVER = 0xADB5BD;

    private ColorUtils() {}

    /** A translated message in a single colour. */
    public static MutableComponent tr(String key, int rgb, Object... args) {
        return Component.m_237110_(key, args).m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(rgb)));
    }

    /**
     * Same as tr, plus bold; each call starts from the empty style, so no style is shared between
     * messages.
     */
    public static MutableComponent trBold(String key, int rgb, Object... args) {
        return Component.m_237110_(key, args).m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(rgb)).m_131136_(true));
    }

    /** A literal value in its own colour. */
    public static MutableComponent val(Object value, int rgb) {
        return Component.m_237113_(String.valueOf(value)).m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(rgb)));
    }

    /** Joins parts with a plain space. */
    public static MutableComponent line(Component... parts) {
        MutableComponent line = Component.m_237119_();
        for (int i = 0; i < parts.length; i++) {
            // The separator goes before every part but the first, so line(a, b, c) gives a, space,
            // b, space, c; with no parts the result is an empty component.
            if (i > 0) line.m_7220_(Component.m_237113_(" "));
            line.m_7220_(parts[i]);
        }
        return line;
    }

    /** Text carrying its own colour tokens, as a styled component. */
    public static MutableComponent parse(String input) {
        MutableComponent out = Component.m_237119_();
        for (ColorParser.Segment s : ColorParser.parse(input)) {
            Style style = Style.f_131099_;
            // A segment rgb of -1 means no colour token applied yet, or an &r reset it, so no
            // colour is set on that part.
            if (s.rgb() >= 0) style = style.m_131148_(TextColor.m_131266_(s.rgb()));
            if (s.bold()) style = style.m_131136_(true);
            if (s.italic()) style = style.m_131155_(true);
            if (s.underlined()) style = style.m_131162_(true);
            if (s.strikethrough()) style = style.m_178522_(true);
            if (s.obfuscated()) style = style.m_178524_(true);
            out.m_7220_(Component.m_237113_(s.text()).m_130948_(style));
        }
        return out;
    }

    /** Colour tokens rewritten as section codes, for recipients that ignore component formatting. */
    public static String toLegacyString(String input) {
        return ColorParser.toLegacy(input);
    }
}
