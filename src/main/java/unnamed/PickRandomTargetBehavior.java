/*
 * Builds a one-shot behavior for villagers that, while they stay near the reference position in
 * referenceMemory, walks them to a randomly chosen entry from a list of waypoints, choosing again at
 * most once every 100 ticks. maxDistance serves as the distance limit to the reference position,
 * and there is one MutableLong cooldown per created behavior.
 */
package unnamed;

import java.util.List;

import org.apache.commons.lang3.mutable.MutableLong;

public class PickRandomTargetBehavior {
    public static OneShot<Villager> createPickRandomTarget(
            MemoryModuleType<List<GlobalPos>> waypointMemory, float walkSpeed, int completionRange, int maxDistance, MemoryModuleType<GlobalPos> referenceMemory) {
        MutableLong usageCooldown = new MutableLong(0);
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.registered(MemoryModuleType.WALK_TARGET), instance.present(waypointMemory), instance.present(referenceMemory))
                        .apply(instance, (walkTarget, waypoints, reference) -> (level, entity, time) -> {
                            List<GlobalPos> list = instance.get(waypoints);
                            GlobalPos referencePos = instance.get(reference);
                            // An empty list fails early, which also keeps nextInt from being
                            // called with 0, where it would throw.
                            if (list.isEmpty()) return false;
                            else {
                                GlobalPos waypoint = list.get(level.getRandom().nextInt(list.size()));
                                // The dimension test uses the picked waypoint while the distance
                                // test uses the reference position, so picking a waypoint from
                                // another dimension makes this run fail.
                                if (waypoint != null && level.dimension() == waypoint.dimension() && referencePos.pos().closerToCenterThan(entity.position(), maxDistance)) {
                                    // During the cooldown the run still succeeds without picking a
                                    // new waypoint.
                                    if (time > usageCooldown.getValue()) {
                                        walkTarget.set(new WalkTarget(waypoint.pos(), walkSpeed, completionRange));
                                        usageCooldown.setValue(time + 100L);
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
        );
    }
}
