// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState: the limb swing speed that drives
// the walking animation.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;

    /** update(float targetSpeed, float lerp): eases the speed toward the target. */
    public void m_267566_(float targetSpeed, float lerp) {
        this.speedOld = this.speed;
        this.speed += (targetSpeed - this.speed) * lerp;
    }

    /** speed() */
    public float m_267731_() {
        return speed;
    }
}
