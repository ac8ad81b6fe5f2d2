// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: an NBT byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    public ByteTag(byte data) { this.data = data; }

    @Override public Number getAsNumber() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public byte m_7060_() { return Tag.TAG_BYTE; }
    @Override public Tag m_6426_() { return this; }
}
