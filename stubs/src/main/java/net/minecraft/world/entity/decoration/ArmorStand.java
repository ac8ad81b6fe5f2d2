// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand: a living entity that is only a stand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level) {
        super(level);
    }
}
