/*
 * Builds a one-shot behavior that sets LOOK_TARGET and WALK_TARGET toward a position obtained from
 * targetGetter, as long as predicate accepts the entity and the entity is not already near the
 * target. pathAdjustRange is the distance under which no new path is set. pathCompletionRange is
 * passed to the WalkTarget as its close-enough distance.
 */
package unnamed;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class PathToTargetBehavior {
    public static OneShot<LivingEntity> createPathToTarget(
            Function<LivingEntity, Optional<PositionTracker>> targetGetter,
            Predicate<LivingEntity> predicate,
            int pathCompletionRange,
            int pathAdjustRange,
            float walkSpeed) {
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.registered(MemoryModuleType.LOOK_TARGET), instance.registered(MemoryModuleType.WALK_TARGET))
                        .apply(
                                instance,
                                (lookTarget, walkTargetMemory) -> (level, entity, time) -> {
                                    Optional<PositionTracker> target = targetGetter.apply(entity);
                                    // An empty target or a rejecting predicate fails without
                                    // touching either memory.
                                    if (!target.isEmpty() && predicate.test(entity)) {
                                        PositionTracker walkTarget = target.get();
                                        // Example: with pathAdjustRange 3, a target 2.5 blocks
                                        // away returns false and leaves the current memories in
                                        // place, while a target 4 blocks away gets new ones.
                                        if (entity
                                                .position()
                                                .closerThan(walkTarget.currentPosition(), pathAdjustRange)) {
                                            return false;
                                        } else {
                                            lookTarget.set(walkTarget);
                                            walkTargetMemory.set(new WalkTarget(walkTarget, walkSpeed, pathCompletionRange));
                                            return true;
                                        }
                                    } else {
                                        return false;
                                    }
                                }
                        )
        );
    }
}
