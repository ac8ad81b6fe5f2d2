// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text (literal or translatable) with a style and siblings, rendered through the lang files.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public interface Component extends Message {
    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: the contents translated through the lang files, then every sibling. */
    @Override
    String getString();

    /** copy: same contents and style, the sibling list copied. */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0], null);
    }

    /** empty */
    static MutableComponent m_237119_() {
        // Equal to literal("") here; the game's empty() has its own empty contents.
        return m_237113_("");
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0], null);
    }

    /** translatable with arguments for %s / %1$s */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args, null);
    }

    /** translatableWithFallback: the fallback is used when the key has no translation */
    static MutableComponent m_264568_(String key, @Nullable String fallback) {
        return new MutableComponent(null, key, new Object[0], fallback);
    }
}
