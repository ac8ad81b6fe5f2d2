// Stand-in for Minecraft's net.minecraft.util.RandomSource: a random number source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new JavaRandom(new Random(seed)); }

    /** nextInt() */
    int m_188502_();

    /** nextInt(bound): 0 (inclusive) to bound (exclusive) */
    int m_188503_(int bound);

    /** nextFloat: 0 to 1 */
    float m_188501_();

    /** nextDouble: 0 to 1 */
    double m_188500_();

    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) { this.random = random; }

        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
    }
}
