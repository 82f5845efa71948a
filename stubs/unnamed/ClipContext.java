// Stand-in for the host game: a ray between two points and what it stops at.
package unnamed;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
