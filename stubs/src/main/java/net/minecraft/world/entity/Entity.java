// Stand-in for Minecraft's net.minecraft.world.entity.Entity: an object in a level with a UUID, position,
// rotation, tick count, sprint/sneak/riding state, fall distance, pose and removal; capabilities
// come from Forge's CapabilityProvider and are saved under "ForgeCaps".
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    /** xo, yo, zo: the position at the start of the tick. */
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** tickCount */
    public int f_19797_;
    /** fallDistance */
    public float f_19789_;
    private boolean onGround = true;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    private RemovalReason removalReason;

    protected Entity(Level level) {
        super(Entity.class);
        this.level = level;
        gatherCapabilities();
    }

    // ---- identity and level ----

    /** getUUID() */
    public UUID m_20148_() { return uuid; }

    /** setUUID(UUID) */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    /** level() */
    public Level m_9236_() { return level; }

    /** setLevel(Level) */
    public void m_284535_(Level level) { this.level = level; }

    /** getName() */
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }

    /** sendSystemMessage(Component): entities other than players ignore messages. */
    public void m_213846_(Component message) {}

    // ---- position and movement ----

    /** position() */
    public Vec3 m_20182_() { return position; }

    /** getX() */
    public double m_20185_() { return position.f_82479_; }

    /** getY() */
    public double m_20186_() { return position.f_82480_; }

    /** getZ() */
    public double m_20189_() { return position.f_82481_; }

    /** setPos(double, double, double) */
    public void m_6034_(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    /** moveTo(double, double, double, float, float): places the entity and resets the old position too. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }

    /** setDeltaMovement(Vec3) */
    public void m_20256_(Vec3 motion) {}

    /** distanceToSqr(double, double, double) */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr(Vec3) */
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    /** setOnGround(boolean) */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    // ---- rotation ----

    /** getYRot() */
    public float m_146908_() { return yRot; }

    /** getXRot() */
    public float m_146909_() { return xRot; }

    /** setYRot(float) */
    public void m_146922_(float yRot) { this.yRot = yRot; }

    /** setXRot(float) */
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** setYHeadRot(float): only living entities have a separate head. */
    public void m_5616_(float yHeadRot) {}

    /** setYBodyRot(float): only living entities have a separate body. */
    public void m_5618_(float yBodyRot) {}

    /** getYHeadRot() */
    public float m_6080_() { return 0.0F; }

    // ---- state flags ----

    /** isSprinting() */
    public boolean m_20142_() { return sprinting; }

    /** setSprinting(boolean) */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    /** isShiftKeyDown() */
    public boolean m_6144_() { return shiftKeyDown; }

    /** setShiftKeyDown(boolean) */
    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** isCrouching() */
    public boolean m_6047_() { return pose == Pose.CROUCHING; }

    /** getPose() */
    public Pose m_20089_() { return pose; }

    /** setPose(Pose) */
    public void m_20124_(Pose pose) { this.pose = pose; }

    /** getDimensions(Pose) */
    public EntityDimensions m_6972_(Pose pose) { return new EntityDimensions(0.6F, 1.8F); }

    // ---- riding ----

    /** isPassenger() */
    public boolean m_20159_() { return vehicle != null; }

    // ---- life ----

    /** isAlive() */
    public boolean m_6084_() { return !m_213877_(); }

    /** isRemoved() */
    public boolean m_213877_() { return removalReason != null; }

    /** remove(RemovalReason) */
    public void m_142687_(RemovalReason reason) {
        this.removalReason = reason;
        invalidateCaps();
    }

    // ---- ticking ----

    /** tick(): the old position and rotation are kept, then the tick count advances. */
    public void m_8119_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
    }

    // ---- saving ----

    /** saveWithoutId(CompoundTag): UUID, position, rotation, fall distance and the Forge capabilities. */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    /** load(CompoundTag) */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"),
                tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    /** addAdditionalSaveData(CompoundTag) */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData(CompoundTag) */
    protected void m_7378_(CompoundTag tag) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " at " + m_20185_() + ", " + m_20186_() + ", " + m_20189_() + "]";
    }
}
