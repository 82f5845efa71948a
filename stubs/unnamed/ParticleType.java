// Stand-in for the host game: a kind of particle.
package unnamed;

public record ParticleType(String name) {
}
