/*
 * Drives a villager toward the position held in its NEAREST_TARGET memory and, when the run ends,
 * releases any point of interest at that position and forgets it. The constructor requires that
 * memory to be present, tick re-issues the walk and look target from it on every tick, and
 * canStillUse keeps running only while it still holds a value. stop erases it, so a later start
 * needs a newly stored target.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class GoToNearbyTarget extends Behavior<Villager> {
    /**
     * Passed to the superclass as the run duration in ticks.
     */
    private static final int durationTicks = 1200;

    final float speed;

    public GoToNearbyTarget(float speed) {
        super(ImmutableMap.of(MemoryModuleType.NEAREST_TARGET, MemoryStatus.VALUE_PRESENT), durationTicks);
        this.speed = speed;
    }

    /**
     * Starts when the active non-core activity is IDLE, WORK or PLAY; with no such activity the
     * empty Optional falls through to orElse(true), so the behavior may start then too.
     */
    protected boolean canStart(Level level, Villager entity) {
        return entity.getBrain().getActiveNonCoreActivity().map(activity ->
                activity == Activity.IDLE
                        || activity == Activity.WORK
                        || activity == Activity.PLAY
        ).orElse(true);
    }

    protected boolean canStillUse(Level level, Villager entity, long gameTime) {
        return entity.getBrain().hasMemoryValue(MemoryModuleType.NEAREST_TARGET);
    }

    protected void tick(Level level, Villager entity, long gameTime) {
        // The get() relies on canStillUse having confirmed the memory this tick; the position is
        // read fresh each tick, so a changed target is followed at once.
        BehaviorUtils.setWalkAndLookTarget(entity, entity.getBrain().getMemory(MemoryModuleType.NEAREST_TARGET).get().pos(), speed, 1);
    }

    protected void stop(Level level, Villager entity, long gameTime) {
        Optional<GlobalPos> target = entity.getBrain().getMemory(MemoryModuleType.NEAREST_TARGET);

        target.ifPresent(globalPos -> {
            BlockPos blockPos = globalPos.pos();
            // The POI is looked up in the level of the stored dimension, not the entity's current
            // level; if the server has no such level the release is skipped, but the memory is
            // still erased below.
            Level world = level.getServer().getLevel(globalPos.dimension());
            if (world == null) {
                return;
            }
            PoiManager pointOfInterestStorage = world.getPoiManager();
            if (pointOfInterestStorage.exists(blockPos, poiType -> true)) {
                pointOfInterestStorage.release(blockPos);
            }
            level.debugSynchronizers().updatePoi(blockPos);
        });

        entity.getBrain().eraseMemory(MemoryModuleType.NEAREST_TARGET);
    }
}
