// Stand-in for Minecraft's net.minecraft.core.Holder: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    /** value() */
    T m_203334_();

    /** direct(value): a holder that just wraps the value. */
    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}
