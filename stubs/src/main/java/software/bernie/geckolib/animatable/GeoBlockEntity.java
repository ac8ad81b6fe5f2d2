// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoBlockEntity: marks a block entity as animatable.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
