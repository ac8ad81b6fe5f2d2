// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect on an entity with a duration
// in ticks and an amplifier; the entity counts the duration down each tick.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffect() */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getAmplifier() */
    public int m_19564_() {
        return amplifier;
    }

    /** One tick passes; returns whether the effect is still running. */
    public boolean tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
