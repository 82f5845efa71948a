// Stand-in for the host game: the particles this mod spawns.
package unnamed;

public class ParticleTypes {
    public static final ParticleType BLOCK = new ParticleType("block");
}
