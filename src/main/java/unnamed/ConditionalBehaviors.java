/*
 * Factories for a one-shot behavior that picks an attack target for a mob: a caller-supplied
 * predicate gates each attempt and a supplier proposes the candidate. It runs only while
 * ATTACK_TARGET is absent. When a candidate exists and the mob can attack it, the candidate
 * becomes ATTACK_TARGET and CANT_REACH_WALK_TARGET_SINCE is erased.
 */
package unnamed;

import java.util.Optional;

public class ConditionalBehaviors {
    @FunctionalInterface
    public interface TestPredicate<E> {
        boolean test(ServerLevel level, E entity);
    }

    @FunctionalInterface
    public interface OptionalSupplier<E> {
        /**
         * Returns the proposed target, or empty when there is none.
         */
        Optional<? extends LivingEntity> get(ServerLevel level, E entity);
    }

    public static <E extends Mob> OneShot<E> withDefaultTest(OptionalSupplier<E> target) {
        // The predicate always passes, so only the supplier and canAttack decide.
        return create((level, entity) -> true, target);
    }

    public static <E extends Mob> OneShot<E> create(TestPredicate<E> test, OptionalSupplier<E> target) {
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.absent(MemoryModuleType.ATTACK_TARGET), instance.registered(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE))
                        .apply(instance, (attackTarget, cantReachSince) -> (level, entity, time) -> {
                            if (!test.test(level, entity)) {
                                return false;
                            } else {
                                Optional<? extends LivingEntity> foundLiving = target.get(level, entity);
                                if (!foundLiving.isEmpty()) {
                                    LivingEntity livingentity = foundLiving.get();
                                        if (entity.canAttack(livingentity)) {
                                            attackTarget.set(livingentity);
                                            // Clears the old unreachable-since stamp so the new
                                            // target starts with no reachability history.
                                            cantReachSince.erase();
                                            return true;
                                        }

                                    // A candidate the mob may not attack leaves every memory
                                    // unchanged.
                                    return false;
                                } else {
                                    return false;
                                }
                            }
                        })
        );
    }
}
