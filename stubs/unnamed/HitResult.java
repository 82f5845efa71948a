// Stand-in for the host game: where a ray stopped, and whether on a block.
package unnamed;

public record HitResult(Type type, Vec3 location) {
    public enum Type {
        MISS, BLOCK, ENTITY
    }

    public Type getType() { return type; }

    public Vec3 getLocation() { return location; }
}
