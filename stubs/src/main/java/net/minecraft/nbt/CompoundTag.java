// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named typed NBT values with Minecraft's defaulting getters.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    @Nullable
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, new FloatTag(value)); }

    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, new DoubleTag(value)); }

    /** putBoolean: stored as a byte */
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    /** putUUID: stored as four ints */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** get */
    @Nullable
    public Tag m_128423_(String key) { return tags.get(key); }

    /** getTagType: 0 when missing */
    public byte m_128435_(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); type 99 matches any number */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        if (actual == type) return true;
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return m_128425_(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : null;
    }

    /** getInt: 0 when missing or not a number */
    public int m_128451_(String key) { NumericTag n = number(key); return n == null ? 0 : n.getAsInt(); }

    /** getFloat */
    public float m_128457_(String key) { NumericTag n = number(key); return n == null ? 0F : n.getAsFloat(); }

    /** getDouble */
    public double m_128459_(String key) { NumericTag n = number(key); return n == null ? 0D : n.getAsDouble(); }

    /** getBoolean: a non-zero byte */
    public boolean m_128471_(String key) { NumericTag n = number(key); return n != null && n.getAsByte() != 0; }

    /** getCompound: a new detached compound when missing */
    public CompoundTag m_128469_(String key) {
        return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag();
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return m_128425_(key, TAG_INT_ARRAY) && ((IntArrayTag) tags.get(key)).m_128648_().length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).m_128648_();
        // A tag that is not an int array fails here with ClassCastException, and a shorter array
        // fails with an index error. Minecraft throws IllegalArgumentException in both cases.
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public byte m_7060_() { return TAG_COMPOUND; }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(TAG_END);
    }

    static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return new ByteTag(in.readByte());
            case TAG_INT: return new IntTag(in.readInt());
            case TAG_LONG: return new LongTag(in.readLong());
            case TAG_FLOAT: return new FloatTag(in.readFloat());
            case TAG_DOUBLE: return new DoubleTag(in.readDouble());
            case TAG_STRING: return new StringTag(in.readUTF());
            case TAG_INT_ARRAY: {
                int[] v = new int[in.readInt()];
                for (int i = 0; i < v.length; i++) v[i] = in.readInt();
                return new IntArrayTag(v);
            }
            case TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != TAG_END) {
                    String key = in.readUTF();
                    tag.tags.put(key, readPayload(type, in));
                }
                return tag;
            }
            // Short, byte array, list and long array payloads reach this IOException in this stub.
            // Minecraft's reader handles every NBT type.
            default: throw new IOException("Unsupported NBT tag type " + id);
        }
    }

    @Override
    public String m_7916_() { return toString(); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are printed in insertion order and never quoted. Minecraft's string form sorts the
        // keys and quotes any that contain characters other than letters, digits and ._+-.
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
