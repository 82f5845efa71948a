// Stand-in for the host game: block tags.
package unnamed;

import java.util.Set;

public class BlockTags {
    /**
     * Each tag holds one block here.
     */
    public static final TagKey<Block> BEDS = new TagKey<>("beds", Set.of(Blocks.RED_BED));
    public static final TagKey<Block> FARMLAND = new TagKey<>("farmland", Set.of(Blocks.FARMLAND));
    public static final TagKey<Block> WOODEN_DOORS = new TagKey<>("wooden_doors", Set.of(Blocks.OAK_DOOR));
}
