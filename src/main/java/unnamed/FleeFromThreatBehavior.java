/*
 * Drives a villager to meet another villager held as INTERACTION_TARGET, walk toward it, gossip
 * with it and throw it surplus items. start computes itemsToShare, the items the partner's
 * profession requests but this villager's profession does not; tick reuses that set. Each tick
 * within squared distance 5, tick can hand over food, wheat and those items. stop erases
 * INTERACTION_TARGET, so each meeting needs a new target before the behavior can start again.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.stream.Collectors;

public class FleeFromThreatBehavior extends Behavior<Villager> {
    /**
     * Empty until start fills it, so a tick before any start throws nothing through the last
     * check.
     */
    private Set<Item> itemsToShare = ImmutableSet.of();

    public FleeFromThreatBehavior() {
        super(ImmutableMap.of(MemoryModuleType.INTERACTION_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean shouldStart(ServerLevel pLevel, Villager pBody) {
        // BehaviorUtils.targetIsValid checks INTERACTION_TARGET against the villager type;
        // shouldKeepRunning repeats the same test, so the run ends once it fails.
        return BehaviorUtils.targetIsValid(pBody.getBrain(), MemoryModuleType.INTERACTION_TARGET, EntityType.VILLAGER);
    }

    @Override
    protected boolean shouldKeepRunning(ServerLevel pLevel, Villager pBody, long pGameTime) {
        return this.shouldStart(pLevel, pBody);
    }

    @Override
    protected void start(ServerLevel pLevel, Villager pBody, long pGameTime) {
        Villager partner = (Villager)pBody.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET).get();
        // Both villagers walk toward each other at speed 0.5 with a completion distance of 2.
        BehaviorUtils.lockGazeAndWalkToEachOther(pBody, partner, 0.5F, 2);
        this.itemsToShare = findItemsToShare(pBody, partner);
    }

    @Override
    protected void tick(ServerLevel pLevel, Villager pBody, long pGameTime) {
        Villager partner = (Villager)pBody.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET).get();
        // Acts only within squared distance 5 (about 2.24 blocks); farther away the tick does
        // nothing while the walk set in start closes the gap.
        if (!(pBody.distanceToSqr(partner) > 5.0)) {
            BehaviorUtils.lockGazeAndWalkToEachOther(pBody, partner, 0.5F, 2);
            pBody.gossip(pLevel, partner, pGameTime);
            // Farmers hand over food even when the partner does not want more, and also hand over
            // wheat.
            boolean isFarmer = pBody.getVillagerData().profession().is(VillagerProfession.FARMER);
            if (pBody.hasExcessFood() && (isFarmer || partner.wantsMoreFood())) {
                throwSurplus(pBody, Villager.FOOD_POINTS.keySet(), partner);
            }

            // Example: wheat has a default max stack of 64, so a farmer holding more than 32 wheat
            // throws some.
            if (isFarmer && pBody
                    .getInventory()
                    .countItem(Items.WHEAT)
                    > Items.WHEAT.getDefaultMaxStackSize() / 2) {
                throwSurplus(pBody, ImmutableSet.of(Items.WHEAT), partner);
            }

            // Each call throws from at most one stack, so a single tick throws from up to three
            // stacks.
            if (!this.itemsToShare.isEmpty() && pBody.getInventory().hasAnyOf(this.itemsToShare)) {
                throwSurplus(pBody, this.itemsToShare, partner);
            }
        }
    }

    @Override
    protected void stop(ServerLevel pLevel, Villager pBody, long pGameTime) {
        pBody.getBrain().eraseMemory(MemoryModuleType.INTERACTION_TARGET);
    }

    private static Set<Item> findItemsToShare(Villager villager, Villager partner) {
        ImmutableSet<Item> partnerItems = partner.getVillagerData()
                .profession()
                .value()
                .requestedItems();
        ImmutableSet<Item> ownItems = villager.getVillagerData()
                .profession()
                .value()
                .requestedItems();
        // Keeps the partner's requested items that this villager's own profession does not
        // request.
        return partnerItems.stream().filter(item -> !ownItems.contains(item)).collect(Collectors.toSet());
    }

    /**
     * Scans the inventory in slot order, stops at the first matching stack that has a surplus, and
     * throws that amount toward target.
     */
    private static void throwSurplus(Villager entity, Set<Item> items, LivingEntity target) {
        SimpleContainer inventory = entity.getInventory();
        ItemStack thrownStack = ItemStack.EMPTY;

        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                Item item = stack.getItem();
                if (items.contains(item)) {
                    int thrownCount;
                    // thrownCount is the amount thrown: 40 out of a max of 64 gives 20; at or
                    // below half a stack only counts above 24 qualify, so 30 gives 6, while 24 or
                    // fewer moves on to the next slot.
                    if (stack.getCount() > stack.getMaxStackSize() / 2) {
                        thrownCount = stack.getCount() / 2;
                    } else {
                        if (stack.getCount() <= 24) {
                            continue;
                        }

                        thrownCount = stack.getCount() - 24;
                    }

                    stack.shrink(thrownCount);
                    thrownStack = new ItemStack(item, thrownCount);
                    break;
                }
            }
        }

        // Nothing is thrown when no slot matched or every match held 24 or fewer at or below half
        // a stack.
        if (!thrownStack.isEmpty()) {
            BehaviorUtils.throwItem(entity, thrownStack, target.position());
        }
    }
}
