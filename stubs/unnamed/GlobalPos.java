// Stand-in for the host game: a block position in a named dimension.
package unnamed;

public record GlobalPos(ResourceLocation dimension, BlockPos pos) {
    public static GlobalPos of(ResourceLocation dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos);
    }
}
