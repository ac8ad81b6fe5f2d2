// Stand-in for Minecraft's net.minecraft.nbt.FloatTag: an NBT float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    public FloatTag(float data) { this.data = data; }

    @Override public Number getAsNumber() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public byte m_7060_() { return Tag.TAG_FLOAT; }
    @Override public Tag m_6426_() { return this; }
}
