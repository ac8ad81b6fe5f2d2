// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController: a named controller whose
// state handler is run on each process() call and decides which animation plays (no keyframe maths).
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {

    public enum State { RUNNING, TRANSITIONING, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private State animationState = State.STOPPED;
    private int transitionTicks;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    /** A new animation (not equal to the current one) starts over, through a transition if one is set. */
    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!animation.equals(currentRawAnimation) || animationState == State.STOPPED) {
            currentRawAnimation = animation;
            transitionTicks = 0;
            animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
        }
    }

    public void stop() {
        animationState = State.STOPPED;
        currentRawAnimation = null;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public State getAnimationState() {
        return animationState;
    }

    /**
     * Ignored here; GeckoLib scales the animation's playback speed by it.
     */
    public void setAnimationSpeed(double speed) {
    }

    /** One animation pass: runs the state handler; STOP (or no animation) stops the controller. */
    public void process(AnimationState<T> state) {
        PlayState playState = stateHandler.handle(state.withController(this));
        if (playState == PlayState.STOP || currentRawAnimation == null) {
            stop();
            return;
        }
        if (animationState == State.TRANSITIONING && ++transitionTicks >= transitionLength) {
            animationState = State.RUNNING;
        }
    }
}
