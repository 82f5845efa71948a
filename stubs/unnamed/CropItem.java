// Stand-in for the host game: an item that plants a crop block.
package unnamed;

public class CropItem extends Item {
    private final Block block;

    public CropItem(String name, Block block) {
        super(name, 64, 0);
        this.block = block;
    }

    public Block getBlock() { return block; }
}
