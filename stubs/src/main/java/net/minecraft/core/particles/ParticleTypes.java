// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particle types the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** TOTEM_OF_UNDYING */
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("minecraft:totem_of_undying");

    private ParticleTypes() {
    }
}
