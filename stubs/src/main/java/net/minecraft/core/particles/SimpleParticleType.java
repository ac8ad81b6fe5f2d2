// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: a particle type without options, known by its id.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String id;

    public SimpleParticleType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
