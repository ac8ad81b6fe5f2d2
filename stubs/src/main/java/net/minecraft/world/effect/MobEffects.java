// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    /** MOVEMENT_SLOWDOWN (slowness) */
    public static final MobEffect f_19597_ = new MobEffect("slowness");
}
