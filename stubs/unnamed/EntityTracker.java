// Stand-in for the host game: tracks an entity, at its eyes or its feet.
package unnamed;

public record EntityTracker(Entity entity, boolean trackEyeHeight) implements PositionTracker {
    public Vec3 currentPosition() {
        return trackEyeHeight ? entity.position().offset(0, entity.getEyeHeight(), 0) : entity.position();
    }

    public BlockPos currentBlockPosition() { return entity.blockPosition(); }
}
