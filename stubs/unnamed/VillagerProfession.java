// Stand-in for the host game: a villager's job and the items it asks for.
package unnamed;

import com.google.common.collect.ImmutableSet;

public record VillagerProfession(String name, ImmutableSet<Item> requestedItems) {
    public static final VillagerProfession NONE = new VillagerProfession("none", ImmutableSet.of());
    public static final VillagerProfession FARMER = new VillagerProfession("farmer", ImmutableSet.of(Items.WHEAT, Items.WHEAT_SEEDS));

    public boolean is(VillagerProfession other) { return this == other; }

    public VillagerProfession value() { return this; }
}
