// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a component whose style and siblings can be changed; equal by contents, style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    @Nullable private final String text;      // literal contents
    @Nullable private final String key;       // translatable contents
    private final Object[] args;
    @Nullable private final String fallback;
    private final List<Component> siblings;
    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args, @Nullable String fallback) {
        this(text, key, args, fallback, new ArrayList<>());
    }

    private MutableComponent(@Nullable String text, @Nullable String key, Object[] args, @Nullable String fallback,
                             List<Component> siblings) {
        this.text = text;
        this.key = key;
        this.args = args;
        this.fallback = fallback;
        this.siblings = siblings;
    }

    /** The translation key, or null for literal text. */
    @Nullable
    public String getKey() { return key; }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(Style): the given style's set properties over the current ones */
    public MutableComponent m_130948_(Style s) {
        return m_6270_(s.applyTo(style));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.applyFormat(format));
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, key, args, fallback, new ArrayList<>(siblings)).m_6270_(style);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    private String contentsString() {
        if (text != null) return text;
        String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Object[] rendered = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            rendered[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format here also honours widths, flags and conversions such as %S or %n;
            // Minecraft's translatable text accepts only %s, %n$s and %%, and shows the raw
            // template for anything else.
            return String.format(Locale.ROOT, template, rendered);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && Objects.equals(c.fallback, fallback)
                && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), fallback, style, siblings);
    }

    @Override
    public String toString() {
        String contents = text != null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return contents + "[style=" + style + ", siblings=" + siblings + "]";
    }
}
