// Stand-in for the host game: tracks a fixed block.
package unnamed;

public record BlockPosTracker(BlockPos pos) implements PositionTracker {
    public Vec3 currentPosition() { return pos.getCenter(); }

    public BlockPos currentBlockPosition() { return pos; }
}
