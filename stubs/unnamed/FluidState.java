// Stand-in for the host game: the fluid in a block, read from the block itself.
package unnamed;

public record FluidState(Block block) {
    public boolean is(TagKey<Block> tag) { return tag.contains(block); }
}
