/*
 * Builds a one-shot behavior that sends the entity back to its waypoint, setting WALK_TARGET to
 * the waypoint at most once every 80 ticks while the entity is in the same dimension and near it.
 * Here maxDistance is the distance limit and completionRange is the WalkTarget's close-enough
 * distance.
 */
package unnamed;

import org.apache.commons.lang3.mutable.MutableLong;

public class CooldownGiveBehavior {

    public static OneShot<PathfinderMob> createCooldownGive(MemoryModuleType<GlobalPos> waypointMemory, float walkSpeed, int completionRange, int maxDistance) {
        // One cooldown per created behavior; starting at 0 means any run after tick 0 can set a
        // target.
        MutableLong usageCooldown = new MutableLong(0);
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.registered(MemoryModuleType.WALK_TARGET), instance.present(waypointMemory))
                        .apply(instance, (walkTarget, waypoint) -> (level, entity, time) -> {
                            GlobalPos globalpos = instance.get(waypoint);
                            if (level.dimension() == globalpos.dimension() && globalpos.pos().closerToCenterThan(entity.position(), maxDistance)) {
                                // Within 80 ticks of the last set, the run succeeds without
                                // changing WALK_TARGET; a set at tick 200 means the next set
                                // happens at 281.
                                if (time <= usageCooldown.getValue()) {
                                    return true;
                                } else {
                                    walkTarget.set(new WalkTarget(globalpos.pos(), walkSpeed, completionRange));
                                    usageCooldown.setValue(time + 80L);
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        })
        );
    }
}
