/*
 * Builds a one-shot behavior that checks whether a mob's current ATTACK_TARGET is still worth
 * keeping and erases it if not. The target is kept while the mob can attack it, the target is
 * alive and in the same level, and skipPredicate does not reject it. When checkCantReach is
 * set, the CANT_REACH_WALK_TARGET_SINCE stamp must also be no older than 200 ticks. When the
 * target is dropped, action runs first with the old target. The three shorthand factories pass a
 * never-skipping predicate, a no-op action, or both.
 */
package unnamed;

import java.util.Optional;

public class SetAttackTargetBehavior {
    private static final int RECENT_TICKS = 200;

    @FunctionalInterface
    public interface SkipPredicate {
        boolean test(ServerLevel level, LivingEntity entity);
    }

    @FunctionalInterface
    public interface EntityConsumer<E> {
        void accept(ServerLevel level, E entity, LivingEntity target);
    }

    public static <E extends Mob> OneShot<E> withDefaultFilter(EntityConsumer<E> action) {
        return createSetAttackTargetWith((level, entity) -> false, action, true);
    }

    public static <E extends Mob> OneShot<E> withDefaultAction(SkipPredicate predicate) {
        return createSetAttackTargetWith(predicate, (level, entity, target) -> {}, true);
    }

    public static <E extends Mob> OneShot<E> createSetAttackTarget() {
        return createSetAttackTargetWith((level, entity) -> false, (level, entity, target) -> {}, true);
    }

    public static <E extends Mob> OneShot<E> createSetAttackTargetWith(
            final SkipPredicate skipPredicate,
            final EntityConsumer<E> action,
            final boolean checkCantReach) {
        return BehaviorBuilder.create(
                instance -> instance
                        .group(instance.present(MemoryModuleType.ATTACK_TARGET), instance.registered(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE))
                        .apply(
                                instance,
                                (attackTarget, cantReachSince) -> (level, entity, time) -> {
                                    LivingEntity target = instance.get(attackTarget);
                                    // Every condition must hold for the target to stay; failing
                                    // any one of them drops it.
                                    if (entity.canAttack(target)
                                            && (!checkCantReach || !cantReachForTooLong(entity, instance.tryGet(cantReachSince)))
                                            && target.isAlive()
                                            && target.level() == entity.level()
                                            && !skipPredicate.test(level, target)) {
                                        // Both branches return true, so the behavior always counts
                                        // as run while ATTACK_TARGET is present.
                                        return true;
                                    } else {
                                        // action sees the target before it is erased, so callers
                                        // can react to losing it.
                                        action.accept(level, entity, target);
                                        attackTarget.erase();
                                        return true;
                                    }
                                }
                        )
        );
    }

    /**
     * Returns true when the entity has been unable to reach its walk target for more than 200
     * ticks: a stamp of 1000 at time 1201 gives 201 > 200, so the target is dropped; an empty
     * stamp gives false.
     */
    private static boolean cantReachForTooLong(LivingEntity livingEntity, Optional<Long> cantReachSince) {
        return cantReachSince.isPresent() && livingEntity.level().getGameTime() - cantReachSince.get() > RECENT_TICKS;
    }
}
