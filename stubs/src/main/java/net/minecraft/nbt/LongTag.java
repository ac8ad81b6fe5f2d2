// Stand-in for Minecraft's net.minecraft.nbt.LongTag: an NBT long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) { this.data = data; }

    @Override public Number getAsNumber() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public byte m_7060_() { return Tag.TAG_LONG; }
    @Override public Tag m_6426_() { return this; }
}
