// Stand-in for Minecraft's net.minecraft.nbt.IntTag: an NBT int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) { this.data = data; }

    @Override public Number getAsNumber() { return data; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public byte m_7060_() { return Tag.TAG_INT; }
    @Override public Tag m_6426_() { return this; }
}
