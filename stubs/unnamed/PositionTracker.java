// Stand-in for the host game: something whose position can be looked at or walked to.
package unnamed;

public interface PositionTracker {
    Vec3 currentPosition();

    BlockPos currentBlockPosition();
}
