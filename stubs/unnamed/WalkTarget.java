// Stand-in for the host game: where a mob walks, how fast and how close counts as arrived.
package unnamed;

public record WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
    public WalkTarget(BlockPos pos, float speed, int closeEnough) {
        this(new BlockPosTracker(pos), speed, closeEnough);
    }

    public WalkTarget(Vec3 pos, float speed, int closeEnough) {
        this(new BlockPosTracker(BlockPos.containing(pos)), speed, closeEnough);
    }

    public PositionTracker getTarget() { return target; }
}
