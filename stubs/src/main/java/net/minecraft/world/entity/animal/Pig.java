// Stand-in for Minecraft's net.minecraft.world.entity.animal.Pig: a plain living mob (10 health) to hit in tests.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pig extends LivingEntity {
    public Pig(Level level) {
        super(level);
    }

    @Override
    public float m_21233_() {
        return 10.0F;
    }
}
