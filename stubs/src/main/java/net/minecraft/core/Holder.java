// Stand-in for Minecraft's net.minecraft.core.Holder: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    /** value() */
    T m_203334_();
}
