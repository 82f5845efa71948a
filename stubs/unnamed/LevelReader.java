// Stand-in for the host game: read access to a level's blocks.
package unnamed;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    boolean isUnobstructed(Entity entity);

    boolean containsAnyLiquid(AABB box);
}
