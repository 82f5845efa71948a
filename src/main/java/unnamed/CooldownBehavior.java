/*
 * Puts an entity to sleep in the bed stored as its HOME memory when it stands within 2 blocks of
 * that bed in the same dimension, the bed is unoccupied and it has not woken in the last 100
 * ticks. shouldStart gates the start. start passes any remembered doors and nearby entities to
 * DoorTraversal.toggleDoors, then calls startSleeping unless cooldownEnd has not yet passed.
 * shouldKeepRunning holds while the REST activity is active and the entity is above the bed. stop
 * wakes the entity and moves cooldownEnd 40 ticks ahead, which the next start checks.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class CooldownBehavior extends Behavior<LivingEntity> {
    /**
     * Window after LAST_WOKEN during which shouldStart refuses to begin sleeping again.
     */
    public static final int COOLDOWN_TICKS = 100;
    /**
     * Game time up to which start does nothing; it belongs to the behavior instance, not to any
     * one entity.
     */
    private long cooldownEnd;

    public CooldownBehavior() {
        // HOME must hold a value, which the unchecked get in shouldStart depends on; LAST_WOKEN
        // only has to be registered and may be empty.
        super(ImmutableMap.of(MemoryModuleType.HOME, MemoryStatus.VALUE_PRESENT, MemoryModuleType.LAST_WOKEN, MemoryStatus.REGISTERED));
    }

    @Override
    protected boolean shouldStart(ServerLevel pLevel, LivingEntity pEntity) {
        if (pEntity.isPassenger()) {
            return false;
        } else {
        Brain<?> brain = pEntity.getBrain();
        GlobalPos home = brain.getMemory(MemoryModuleType.HOME).get();
        if (pLevel.dimension() == home.dimension()) {
            var lastTime = brain.getMemory(MemoryModuleType.LAST_WOKEN);
            if (lastTime.isPresent()) {
                // Example: woken at tick 1000 and now at 1050 gives 50, inside the 1..99 window,
                // so there is no start; a difference of 0 or less does not block.
                long last = pLevel.getGameTime() - lastTime.get();
                if (last > 0 && last < COOLDOWN_TICKS) return false;
            }

            var state = pLevel.getBlockState(home.pos());
            return home.pos().closerToCenterThan(pEntity.position(), 2) && state.is(BlockTags.BEDS) && !state.getValue(BedBlock.OCCUPIED);
        } else {
            return false;
        }
    }}

    @Override
    protected boolean shouldKeepRunning(ServerLevel pLevel, LivingEntity pEntity, long pGameTime) {
        var homeMemory = pEntity.getBrain().getMemory(MemoryModuleType.HOME);
        if (homeMemory.isEmpty()) {
            return false;
        }
        else {
            var bedPos = homeMemory.get().pos();
            // Example: a bed at y=64 needs the entity's y above 64.4 and the entity within 1.14 of
            // the bed block's centre.
            return pEntity.getBrain().isActive(Activity.REST) && pEntity.getY() > bedPos.getY() + 0.4
                    && bedPos.closerToCenterThan(pEntity.position(), 1.14);
        }
    }

    @Override
    protected void start(ServerLevel pLevel, LivingEntity pEntity, long pGameTime) {
        // Skips sleeping while the cooldown set by stop runs; a stop at tick 500 blocks starts
        // through tick 540.
        if (pGameTime > cooldownEnd) {
            Brain<?> brain = pEntity.getBrain();
            if (brain.hasMemoryValue(MemoryModuleType.DOORS_TO_CLOSE)) {
                var doors = brain.getMemory(MemoryModuleType.DOORS_TO_CLOSE).get();
                Optional nearestEntities = brain.hasMemoryValue(MemoryModuleType.NEAREST_LIVING_ENTITIES) ? brain.getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES) : Optional.empty();
                DoorTraversal.toggleDoors(pLevel, pEntity, null, null, doors, nearestEntities);
            }

            pEntity.startSleeping(pEntity
                    .getBrain()
                    .getMemory(MemoryModuleType.HOME)
                    .get()
                    .pos());
        }
    }

    @Override
    protected boolean timedOut(long pGameTime) {
        // Never times out, so only shouldKeepRunning ends the run.
        return false;
    }

    @Override
    protected void stop(ServerLevel pLevel, LivingEntity pEntity, long pGameTime) {
        if (pEntity.isSleeping()) {
            pEntity.stopSleeping();
            cooldownEnd = pGameTime + 40;
        }
    }
}
