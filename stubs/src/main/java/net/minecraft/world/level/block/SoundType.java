// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: a block's sound group, known by its name (the stand-in names no sound events).
package net.minecraft.world.level.block;

public class SoundType {
    /** METAL */
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F);

    private final String name;

    public SoundType(String name, float volume, float pitch) {
        // Volume and pitch are ignored in this stub; the game's SoundType keeps them.
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
