// Stand-in for the host game: a source of random numbers.
package unnamed;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create() { return new RandomSource(new Random()); }

    public static RandomSource create(long seed) { return new RandomSource(new Random(seed)); }

    public int nextInt(int bound) { return random.nextInt(bound); }

    public int nextIntBetweenInclusive(int min, int max) { return min + random.nextInt(max - min + 1); }

    public long nextLong() { return random.nextLong(); }

    public float nextFloat() { return random.nextFloat(); }

    public double nextGaussian() { return random.nextGaussian(); }

    /** Reseeds this source, so that a run can be repeated. */
    public void setSeed(long seed) { random.setSeed(seed); }

    Random asRandom() { return random; }
}
