// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a player's food level, saturation and exhaustion;
// every 4 exhaustion use up one saturation point, or one food point when saturation is gone.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /** getFoodLevel() */
    public int m_38702_() {
        return foodLevel;
    }

    /** setFoodLevel(int) */
    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** getSaturationLevel() */
    public float m_38722_() {
        return saturationLevel;
    }

    /** setSaturation(float) */
    public void m_38717_(float saturation) {
        this.saturationLevel = saturation;
    }

    /** addExhaustion(float), capped at 40 as the game does. */
    public void m_38703_(float exhaustion) {
        this.exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    /** getExhaustionLevel() */
    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    /** One server tick: turns exhaustion into lost saturation, then lost food. */
    public void tick() {
        // This loops; the game drains 4 only once per tick, and also heals or starves the player.
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }
}
