// Stand-in for the host game: an integer block position.
package unnamed;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class BlockPos {
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(BlockPos pos) { this(pos.x, pos.y, pos.z); }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Position p) { return containing(p.x(), p.y(), p.z()); }

    /**
     * Corners are not sorted here, so the stream is empty when any coordinate of a exceeds that of
     * b; the game orders the corners by min and max first.
     */
    public static Stream<BlockPos> betweenClosedStream(BlockPos a, BlockPos b) {
        return IntStream.rangeClosed(a.x, b.x).boxed().flatMap(x -> IntStream.rangeClosed(a.y, b.y).boxed()
                .flatMap(y -> IntStream.rangeClosed(a.z, b.z).mapToObj(z -> new BlockPos(x, y, z))));
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos relative(Direction d, int n) { return offset(d.dx * n, d.dy * n, d.dz * n); }

    public BlockPos relative(Direction d) { return relative(d, 1); }

    public BlockPos above() { return above(1); }

    public BlockPos above(int n) { return offset(0, n, 0); }

    public BlockPos below() { return offset(0, -1, 0); }

    public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }

    public boolean closerToCenterThan(Position p, double distance) {
        return getCenter().closerThan(p, distance);
    }

    public boolean closerThan(BlockPos o, double distance) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    /**
     * Always builds a new copy here, where the game's immutable BlockPos returns itself.
     */
    public BlockPos immutable() { return new BlockPos(this); }

    public MutableBlockPos mutable() { return new MutableBlockPos(x, y, z); }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }

    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos set(double x, double y, double z) {
            this.x = (int) Math.floor(x);
            this.y = (int) Math.floor(y);
            this.z = (int) Math.floor(z);
            return this;
        }
    }
}
