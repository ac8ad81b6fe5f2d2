// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: an entity with health, effects, hands with
// held items, fall flying, dying, body/head rotation and the walk animation. Damage is taken through
// host.Actions.hurt, which posts Forge's LivingDamageEvent first.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    private float health;
    private boolean fallFlying;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    protected LivingEntity(Level level) {
        super(level);
        this.health = m_21233_();
    }

    // ---- health ----

    /** getMaxHealth() */
    public float m_21233_() { return 20.0F; }

    /** getHealth() */
    public float m_21223_() { return health; }

    /** setHealth(float): clamped to 0..max; reaching 0 makes the entity dying. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
        if (this.health <= 0.0F) m_20124_(Pose.DYING);
    }

    /** isDeadOrDying() */
    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    // ---- effects ----

    /** addEffect(MobEffectInstance): replaces an effect of the same kind. */
    public boolean m_7292_(MobEffectInstance instance) {
        activeEffects.put(instance.m_19544_(), instance);
        return true;
    }

    /** getEffect(MobEffect) */
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    /** tickEffects(): counts every effect down and drops the finished ones. */
    protected void m_21217_() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
    }

    // ---- hands ----

    /** getItemInHand(InteractionHand) */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    /** setItemInHand(InteractionHand, ItemStack) */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /** getMainHandItem() */
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    /** getOffhandItem() */
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    // ---- flying, rotation ----

    /** isFallFlying() */
    public boolean m_21255_() { return fallFlying; }

    @Override
    public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }

    @Override
    public void m_5618_(float yBodyRot) { this.f_20883_ = yBodyRot; }

    @Override
    public float m_6080_() { return f_20885_; }

    // ---- ticking and saving ----

    @Override
    public void m_8119_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_8119_();
        m_21217_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
