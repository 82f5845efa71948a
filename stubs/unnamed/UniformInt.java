// Stand-in for the host game: a whole number drawn evenly from a closed range.
package unnamed;

public record UniformInt(int min, int max) {
    public int sample(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }
}
