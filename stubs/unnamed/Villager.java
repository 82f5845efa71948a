// Stand-in for the host game: a villager with a profession, an inventory, food and gossip; its
// brain senses nearby entities and ticks on each server AI step.
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Villager extends AgeableMob {
    /**
     * The game's villager also counts potatoes and beetroots as food, so stocks of those add no
     * points here.
     */
    public static final Map<Item, Integer> FOOD_POINTS = Map.of(Items.BREAD, 4, Items.CARROT, 1);
    private static final int GOSSIP_COOLDOWN = 1200;
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);
    private final Inventory inventory = new Inventory(8);
    private final Set<UUID> gossips = new HashSet<>();
    private long lastGossipTime = -GOSSIP_COOLDOWN;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        setCanPickUpLoot(true);
    }

    @Override
    protected Brain.Provider<?> brainProvider() {
        // The game's villager brain has many more sensors; here only nearby living entities are
        // sensed, so the memories that other sensors fill stay empty.
        return Brain.provider(MemoryModuleType.ALL, List.of(SensorType.NEAREST_LIVING_ENTITIES));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Brain<Villager> getBrain() { return (Brain<Villager>) super.getBrain(); }

    public VillagerData getVillagerData() { return villagerData; }

    public void setVillagerData(VillagerData data) { villagerData = data; }

    public Inventory getInventory() { return inventory; }

    /** Who this villager has shared gossip with. */
    public Set<UUID> getGossips() { return gossips; }

    /** Swaps gossip with another villager, at most once per cooldown for each. */
    public void gossip(ServerLevel level, Villager other, long time) {
        if (time - lastGossipTime < GOSSIP_COOLDOWN || time - other.lastGossipTime < GOSSIP_COOLDOWN) return;
        Set<UUID> shared = new HashSet<>(gossips);
        gossips.addAll(other.gossips);
        other.gossips.addAll(shared);
        gossips.add(other.getUUID());
        other.gossips.add(getUUID());
        lastGossipTime = time;
        other.lastGossipTime = time;
    }

    private int foodLevel() {
        int points = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) points += FOOD_POINTS.getOrDefault(stack.getItem(), 0) * stack.getCount();
        }
        return points;
    }

    public boolean hasExcessFood() { return foodLevel() >= 24; }

    public boolean wantsMoreFood() { return foodLevel() < 12; }

    /**
     * The game's version takes the item and accepts only wanted items with room in the inventory;
     * this one ignores the item.
     */
    public boolean wantsToPickUp() { return canPickUpLoot(); }

    @Override
    protected void serverAiStep(ServerLevel level) {
        getBrain().tick(level, this);
        super.serverAiStep(level);
    }
}
