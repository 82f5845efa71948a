// Stand-in for the host game: an immutable vector of three doubles.
package unnamed;

/**
 * This stub does not override equals or hashCode, so two vectors with the same coordinates compare
 * unequal and hash apart, unlike the game's Vec3, which compares by value.
 */
public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atBottomCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    /** The unit vector for a pitch and yaw in degrees, yaw 0 facing +z. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    public Vec3 add(Vec3 o) { return offset(o.x, o.y, o.z); }

    public Vec3 offset(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 subtract(Vec3 o) { return offset(-o.x, -o.y, -o.z); }

    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vec3 normalize() {
        double l = length();
        return l < 1.0E-5 ? ZERO : scale(1 / l);
    }

    public Vec3 relative(Direction direction, double distance) {
        return offset(direction.dx * distance, direction.dy * distance, direction.dz * distance);
    }

    public double distanceToSqr(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }

    public boolean closerThan(Position o, double distance) {
        return distanceToSqr(new Vec3(o.x(), o.y(), o.z())) < distance * distance;
    }

    public boolean closerThan(Vec3 o, double horizontal, double vertical) {
        double dx = x - o.x, dz = z - o.z;
        return dx * dx + dz * dz < horizontal * horizontal && Math.abs(y - o.y) < vertical;
    }

    /**
     * The game's Vec3 prints its coordinates at full precision; this stub rounds them to two
     * decimals.
     */
    @Override
    public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
