// Stand-in for the host game: the square border of a level, centred on 0, 0.
package unnamed;

public class WorldBorder {
    private double size = 5.9999968E7;

    public void setSize(double size) { this.size = size; }

    public boolean isWithinBounds(BlockPos pos) { return Math.abs(pos.getX() + 0.5) < size / 2 && Math.abs(pos.getZ() + 0.5) < size / 2; }
}
