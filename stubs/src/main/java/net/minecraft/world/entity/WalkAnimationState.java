// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState: the limb swing speed and position
// that drive the walking animation.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** update(float targetSpeed, float lerp): eases the speed toward the target and advances the swing. */
    public void m_267566_(float targetSpeed, float lerp) {
        this.speedOld = this.speed;
        this.speed += (targetSpeed - this.speed) * lerp;
        this.position += this.speed;
    }

    /** setSpeed(float) */
    public void m_267771_(float speed) {
        this.speed = speed;
    }

    /** speed() */
    public float m_267731_() {
        return speed;
    }

    /** position() */
    public float m_267756_() {
        return position;
    }
}
