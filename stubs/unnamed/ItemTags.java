// Stand-in for the host game: item tags.
package unnamed;

import java.util.Set;

public class ItemTags {
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = new TagKey<>("villager_plantable_seeds", Set.of(Items.WHEAT_SEEDS));
}
