// Stand-in for the host game: fluid tags, over the fluid blocks.
package unnamed;

import java.util.Set;

public class FluidTags {
    public static final TagKey<Block> WATER = new TagKey<>("water", Set.of(Blocks.WATER));
    public static final TagKey<Block> LAVA = new TagKey<>("lava", Set.of(Blocks.LAVA));
}
