// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: an NBT double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) { this.data = data; }

    @Override public Number getAsNumber() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public byte m_7060_() { return Tag.TAG_DOUBLE; }
    @Override public Tag m_6426_() { return this; }
}
