/*
 * Builds behaviors that find the closest visible living entity of a given type within a radius,
 * store it in a caller-chosen memory, and set look and walk targets toward it. createFindNearest
 * delegates to createFindNearestFiltered with both predicates accepting everything. The filtered
 * version tests startCondition on the acting entity and filter on each candidate, and runs only
 * while no walk target exists and the visible living entities memory is present.
 */
package unnamed;

import java.util.Optional;
import java.util.function.Predicate;

public class NearestEntityFactory {

    public static <T extends LivingEntity> BehaviorControl<LivingEntity> createFindNearest(
        EntityType<? extends T> type,
        int radius,
        MemoryModuleType<T> memoryModule,
        float speed,      // movement speed coefficient
        int acceptableDistance // distance at which the walk target counts as reached
    ) {
        return createFindNearestFiltered(
            type,
            radius,
            (entity) -> true,
            (entity) -> true,
            memoryModule,
            speed,
            acceptableDistance
        );
    }

    public static <E extends LivingEntity, T extends LivingEntity> BehaviorControl<E> createFindNearestFiltered(
        EntityType<? extends T> type,
        int radius,
        Predicate<E> startCondition,
        Predicate<T> filter,
        MemoryModuleType<T> memoryModule,
        float speed,      // movement speed coefficient
        int acceptableDistance // distance at which the walk target counts as reached
    ) {
        // Squared radius, so distances can be compared with distanceToSqr without a square root;
        // for example radius 8 gives 64.
        int radiusSqr = radius * radius;
        // The type is compared first, so the unchecked cast to T inside filter.test is made only
        // on entities of the requested type.
        Predicate<LivingEntity> predicate =
            livingEntity -> type.equals(livingEntity.getType()) && filter.test((T) livingEntity);
        return BehaviorBuilder.create((BehaviorBuilder.Instance<E> context) -> {
            return context.group(
                context.registered(memoryModule),
                context.registered(MemoryModuleType.LOOK_TARGET),
                context.absent(MemoryModuleType.WALK_TARGET),
                context.present(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
            ).apply(
                context, (target, lookTarget, walkTarget, visibleMobs) -> (world, entity, time) -> {
                    NearestVisibleLivingEntities list = context.get(visibleMobs);

                    // contains(predicate) checks that some visible entity matches at any distance;
                    // findClosest then also applies the radius, so the behavior can return true
                    // without setting anything when every match lies outside it.
                    if (startCondition.test(entity) && list.contains(predicate)) {
                        Optional<LivingEntity> optional =
                            list.findClosest(candidate -> candidate.distanceToSqr(entity) <= radiusSqr && predicate.test(candidate));
                        optional.ifPresent(candidate -> {
                            target.set((T) candidate);
                            lookTarget.set(new EntityTracker(candidate, true));
                            // The walk ends within acceptableDistance of the candidate; the look
                            // tracker is built with true and the walk tracker with false.
                            walkTarget.set(new WalkTarget(new EntityTracker(candidate, false), speed, acceptableDistance));
                        });
                        return true;
                    } else {
                        return false;
                    }
                }
            );
        });
    }
}
