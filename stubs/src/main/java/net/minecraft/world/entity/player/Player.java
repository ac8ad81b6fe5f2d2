// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a living entity with a name, an inventory
// and selected slot, food data, creative/spectator mode and fall flying. tick() runs as Forge patches it:
// PlayerTickEvent START, the entity tick (tick count, effects, pose, inventory ticks, food), then END.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    /** foodData */
    protected FoodData f_36097_ = new FoodData();
    private boolean creative;
    /**
     * Nothing sets spectator, so m_5833_ is always false here; in the game both modes come from
     * the player's game type.
     */
    private boolean spectator;

    protected Player(Level level, UUID uuid, String name) {
        super(level);
        this.name = name;
        m_20084_(uuid);
    }

    /** getName() */
    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** getScoreboardName(): the plain player name. */
    public String m_6302_() { return name; }

    /** getInventory() */
    public Inventory m_150109_() { return inventory; }

    /** getFoodData() */
    public FoodData m_36324_() { return f_36097_; }

    /** causeFoodExhaustion(float): server side, and not for creative (invulnerable) players. */
    public void m_36399_(float exhaustion) {
        if (creative || m_9236_().m_5776_()) return;
        f_36097_.m_38703_(exhaustion);
    }

    /** isCreative() */
    public boolean m_7500_() { return creative; }

    /** isSpectator() */
    public boolean m_5833_() { return spectator; }

    /** Game mode switch as the host sets it (creative or survival). */
    public void setCreative(boolean creative) { this.creative = creative; }

    /** displayClientMessage(Component, boolean actionBar): a plain player has no screen; ServerPlayer and LocalPlayer show it. */
    public void m_5661_(Component message, boolean actionBar) {}

    /** playNotifySound(SoundEvent, SoundSource, float, float): heard only by this player; ServerPlayer sends it. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case CROUCHING -> new EntityDimensions(0.6F, 1.5F);
            case FALL_FLYING, SWIMMING, SPIN_ATTACK -> new EntityDimensions(0.6F, 0.6F);
            case SLEEPING, DYING -> new EntityDimensions(0.2F, 0.2F);
            default -> new EntityDimensions(0.6F, 1.8F);
        };
    }

    /** updatePlayerPose(): gliding, sneaking or standing, unless dying. */
    protected void m_7594_() {
        if (m_21224_()) return;
        m_20124_(m_21255_() ? Pose.FALL_FLYING : m_6144_() ? Pose.CROUCHING : Pose.STANDING);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().m_5776_()) f_36097_.tick();
        inventory.m_36068_();
        m_7594_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("foodLevel", f_36097_.m_38702_());
        tag.m_128350_("foodSaturationLevel", f_36097_.m_38722_());
        // The game writes no "creative" key here, and its FoodData also saves exhaustion and the
        // food tick timer, which this stub drops.
        tag.m_128379_("creative", creative);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("foodLevel")) {
            f_36097_.m_38705_(tag.m_128451_("foodLevel"));
            f_36097_.m_38717_(tag.m_128457_("foodSaturationLevel"));
        }
        creative = tag.m_128471_("creative");
    }
}
