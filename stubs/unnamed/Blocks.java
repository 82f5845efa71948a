// Stand-in for the host game: the blocks this mod and its tests use.
package unnamed;

public class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block DIRT = new Block("dirt", true);
    /**
     * Water and lava are plain Block instances here, not the game's liquid blocks.
     */
    public static final Block WATER = new Block("water", false);
    public static final Block LAVA = new Block("lava", false);
    public static final Block HONEY_BLOCK = new Block("honey_block", true);
    public static final Block NETHER_WART_BLOCK = new Block("nether_wart_block", true);
    public static final FarmlandBlock FARMLAND = new FarmlandBlock("farmland");
    public static final CropBlock WHEAT = new CropBlock("wheat");
    public static final DoorBlock OAK_DOOR = new DoorBlock("oak_door");
    public static final DoorBlock IRON_DOOR = new DoorBlock("iron_door");
    public static final BedBlock RED_BED = new BedBlock("red_bed");
}
