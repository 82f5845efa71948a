// Stand-in for the host game: a particle drawn from a block's look.
package unnamed;

public record BlockParticleOption(ParticleType type, BlockState state) {
}
