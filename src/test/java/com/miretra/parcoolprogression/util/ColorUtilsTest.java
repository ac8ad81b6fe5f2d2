/*
 * Checks that ColorUtils builds chat components from the same codes, one sibling per text segment
 * with the matching style, and converts codes to section signs.
 */
package com.miretra.parcoolprogression.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import org.junit.jupiter.api.Test;

class ColorUtilsTest {

    @Test
    void parseStylesEachSegmentAndLegacyUsesSectionCodes() {
        // The expected tree is an empty root with one literal child per segment: the leading text
        // has no style, the colour stays when bold is added, and &r drops both before the hex
        // colour. getString joins only the text.
        MutableComponent parsed = ColorUtils.parse("a&cRed&lBold&r&#00FF00g");
        Style red = Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF5555));
        assertEquals(Component.m_237119_().m_7220_(Component.m_237113_("a"))
                .m_7220_(Component.m_237113_("Red").m_130948_(red))
                .m_7220_(Component.m_237113_("Bold").m_130948_(red.m_131136_(true)))
                .m_7220_(Component.m_237113_("g").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x00FF00)))), parsed);
        assertEquals("aRedBoldg", parsed.getString());

        Style none = Style.f_131099_;
        // Each code gives a sibling whose style is the empty style with one flag set, since &r
        // clears styles between them.
        assertEquals(List.of(none.m_131155_(true), none.m_131162_(true), none.m_178522_(true), none.m_178524_(true)),
                ColorUtils.parse("&oi&r&nu&r&ms&r&ko").getSiblings().stream().map(Component::getStyle).toList());

        // toLegacyString swaps & for § and leaves the text, spaces included, unchanged.
        assertEquals("§cRed §lx", ColorUtils.toLegacyString("&cRed &lx"));
    }
}
