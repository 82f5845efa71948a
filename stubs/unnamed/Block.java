// Stand-in for the host game: a kind of block.
package unnamed;

public class Block {
    final String name;
    final boolean solid;
    /** Height of the collision box of a solid block. */
    double height = 1.0;
    private final BlockState defaultState;

    public Block(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
        this.defaultState = new BlockState(this, java.util.Map.of());
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** Items dropped when the block is destroyed. */
    protected java.util.List<ItemStack> getDrops(BlockState state) { return java.util.List.of(); }

    /** Called about once in a while for each block the level ticks at random. */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos) {
    }

    @Override
    public String toString() { return name; }
}
