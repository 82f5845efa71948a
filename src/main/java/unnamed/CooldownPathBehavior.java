/*
 * Builds a behavior that, while the entity is in the waypoint's dimension and within
 * completionRange of it, picks a random land position near the entity and walks there at most once
 * every 180 ticks. The cooldown is a MutableLong captured by the lambda, so there is one per call
 * to createCooldownPath, not one per entity.
 */
package unnamed;

import java.util.Optional;

import org.apache.commons.lang3.mutable.MutableLong;

public class CooldownPathBehavior {
    private static final int COOLDOWN_TICKS = 180;
    private static final int SEARCH_RADIUS = 8;
    private static final int SEARCH_HEIGHT = 6;

    public static BehaviorControl<PathfinderMob> createCooldownPath(MemoryModuleType<GlobalPos> waypointMemory, float walkSpeed, int completionRange) {
        MutableLong usageCooldown = new MutableLong(0);
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.registered(MemoryModuleType.WALK_TARGET), instance.present(waypointMemory))
                        .apply(instance, (walkTarget, waypoint) -> (level, entity, time) -> {
                            GlobalPos globalpos = instance.get(waypoint);
                            if (level.dimension() == globalpos.dimension() && globalpos.pos().closerToCenterThan(entity.position(), completionRange)) {
                                // Inside the cooldown the run still reports success without
                                // touching WALK_TARGET; after a set at tick 100, runs through tick
                                // 280 are skipped and tick 281 picks again.
                                if (time <= usageCooldown.getValue()) {
                                    return true;
                                } else {
                                    // The search reaches 8 blocks horizontally and 6 vertically; a
                                    // null result erases WALK_TARGET instead of setting it.
                                    Optional<Vec3> randomPos =
                                            Optional.ofNullable(LandRandomPos.getPos(entity,
                                                    SEARCH_RADIUS, SEARCH_HEIGHT));
                                    walkTarget.setOrErase(randomPos.map(target -> new WalkTarget(target,
                                            walkSpeed, 1)));
                                    usageCooldown.setValue(time + COOLDOWN_TICKS);
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        })
        );
    }
}
