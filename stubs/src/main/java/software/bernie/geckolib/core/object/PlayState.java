// Stand-in for GeckoLib's software.bernie.geckolib.core.object.PlayState: what an animation state handler returns.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
