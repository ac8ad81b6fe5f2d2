// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: a block's sound group (volume and pitch; the stand-in names no sound events).
package net.minecraft.world.level.block;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F);
    /** METAL */
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F);

    private final String name;
    private final float volume;
    private final float pitch;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** getVolume() */
    public float m_56773_() { return volume; }

    /** getPitch() */
    public float m_56774_() { return pitch; }

    @Override
    public String toString() { return name; }
}
