// Stand-in for the host game: the items this mod and its tests use.
package unnamed;

public class Items {
    public static final Item WHEAT = new Item("wheat", 64, 0);
    public static final CropItem WHEAT_SEEDS = new CropItem("wheat_seeds", Blocks.WHEAT);
    public static final Item BREAD = new Item("bread", 64, 0);
    public static final Item CARROT = new Item("carrot", 64, 0);
    public static final Item GOLDEN_SWORD = new Item("golden_sword", 1, 32);
}
