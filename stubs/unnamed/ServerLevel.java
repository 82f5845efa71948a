// Stand-in for the host game: the server's level of one dimension.
package unnamed;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(server, dimension, false);
        server.levels.put(dimension, this);
    }

    public boolean isBlockPositionBlocked(BlockPos pos) { return getBlockState(pos).blocksMotion(); }

    public boolean isBlockPositionLoaded(BlockPos pos, PathfinderMob mob) { return getWorldBorder().isWithinBounds(pos); }

    public boolean isBlockPositionClear(PathfinderMob mob) { return isUnobstructed(mob); }
}
