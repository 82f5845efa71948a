/*
 * Drives a villager to meet another villager held as INTERACTION_TARGET, walk toward it, gossip
 * with it and throw it surplus items. start computes avoidedTypes, the items the partner's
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
    private Set<Item> avoidedTypes = ImmutableSet.of();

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
        Villager threat = (Villager)pBody.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET).get();
        // Both villagers walk toward each other at speed 0.5 with a completion distance of 2.
        BehaviorUtils.lockGazeAndWalkToEachOther(pBody, threat, 0.5F, 2);
        this.avoidedTypes = newAvoidedTypes(pBody, threat);
    }

    @Override
    protected void tick(ServerLevel pLevel, Villager pBody, long pGameTime) {
        Villager threat = (Villager)pBody.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET).get();
        // Acts only within squared distance 5 (about 2.24 blocks); farther away the tick does
        // nothing while the walk set in start closes the gap.
        if (!(pBody.distanceToSqr((Entity) threat) > 5.0)) {
            BehaviorUtils.lockGazeAndWalkToEachOther(pBody, threat, 0.5F, 2);
            pBody.gossip(pLevel, threat, pGameTime);
            // raider is true for farmers, who hand over food even when the partner does not want
            // more, and also hand over wheat.
            boolean raider = pBody.getVillagerData().profession().is(VillagerProfession.FARMER);
            if (pBody.hasExcessFood() && (raider || threat.wantsMoreFood())) {
                forgetAvoidedTypes(pBody, Villager.FOOD_POINTS.keySet(), threat);
            }

            // Example: wheat has a default max stack of 64, so a farmer holding more than 32 wheat
            // throws some.
            if (raider && pBody
                    .getInventory()
                    .countItem(Items.WHEAT)
                    > Items.WHEAT.getDefaultMaxStackSize() / 2) {
                forgetAvoidedTypes(pBody, ImmutableSet.of(Items.WHEAT), threat);
            }

            // Each call throws from at most one stack, so a single tick throws from up to three
            // stacks.
            if (!this.avoidedTypes.isEmpty() && pBody.getInventory().hasAnyOf(this.avoidedTypes)) {
                forgetAvoidedTypes(pBody, this.avoidedTypes, threat);
            }
        }
    }

    @Override
    protected void stop(ServerLevel pLevel, Villager pBody, long pGameTime) {
        pBody.getBrain().eraseMemory(MemoryModuleType.INTERACTION_TARGET);
    }

    private static Set<Item> newAvoidedTypes(Villager threatened, Villager threat) {
        ImmutableSet<Item> secondaryPoi = threat.getVillagerData()
                .profession()
                .value()
                .requestedItems();
        ImmutableSet<Item> primaryPoi = threatened.getVillagerData()
                .profession()
                .value()
                .requestedItems();
        // Keeps the partner's requested items that this villager's own profession does not
        // request.
        return secondaryPoi.stream().filter(item -> !primaryPoi.contains(item)).collect(Collectors.toSet());
    }

    /**
     * Scans the inventory in slot order, stops at the first matching stack that has a surplus, and
     * throws that amount toward target.
     */
    private static void forgetAvoidedTypes(Villager entity, Set<Item> POITypes, LivingEntity target) {
        SimpleContainer memoryModuleTypeWrapper = entity.getInventory();
        ItemStack poiRecord = ItemStack.EMPTY;

        for (int i = 0; i < memoryModuleTypeWrapper.getContainerSize(); i++) {
            ItemStack poiRecord2 = (ItemStack)memoryModuleTypeWrapper.getItem(i);
            if (!poiRecord2.isEmpty()) {
                Item poiType = poiRecord2.getItem();
                if (POITypes.contains(poiType)) {
                    int freeTickets;
                    // freeTickets is the amount thrown: 40 out of a max of 64 gives 20; at or
                    // below half a stack only counts above 24 qualify, so 30 gives 6, while 24 or
                    // fewer moves on to the next slot.
                    if (poiRecord2.getCount() > poiRecord2.getMaxStackSize() / 2) {
                        freeTickets = poiRecord2.getCount() / 2;
                    } else {
                        if (poiRecord2.getCount() <= 24) {
                            continue;
                        }

                        freeTickets = poiRecord2.getCount() - 24;
                    }

                    poiRecord2.shrink(freeTickets);
                    poiRecord = new ItemStack(poiType, freeTickets);
                    break;
                }
            }
        }

        // Nothing is thrown when no slot matched or every match held 24 or fewer at or below half
        // a stack.
        if (!poiRecord.isEmpty()) {
            BehaviorUtils.throwItem(entity, poiRecord, target.position());
        }
    }
}
