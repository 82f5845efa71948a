/*
 * Builds a one-shot behavior that reacts once the current ATTACK_TARGET has died. It stores where
 * the target fell as CELEBRATE_LOCATION for duration ticks, may also set DANCING for the same
 * span, and drops the attack and anger memories. It only runs while CELEBRATE_LOCATION is absent,
 * so the expiring memory stops it from firing again until duration ticks have passed.
 */
package unnamed;

import java.util.function.BiPredicate;

public class TimedInteractBehavior {
    public static OneShot<LivingEntity> createTimedInteract(
            int duration,
            final BiPredicate<LivingEntity, LivingEntity> predicate
    ) {
        return BehaviorBuilder.create(
                instance -> instance
                        .group(
                                instance.present(MemoryModuleType.ATTACK_TARGET),
                                instance.registered(MemoryModuleType.ANGRY_AT),
                                instance.absent(MemoryModuleType.CELEBRATE_LOCATION),
                                instance.registered(MemoryModuleType.DANCING)
                        )
                        .apply(
                                instance,
                                (attackTarget, angryAt, celebrateLocation, dancing) -> (level, entity, time) -> {
                                    LivingEntity target = instance.get(attackTarget);
                                    // A target that is still alive gives nothing to celebrate, so
                                    // the run reports failure.
                                    if (!target.isDeadOrDying()) {
                                        return false;
                                    } else {
                                        // predicate receives the celebrating entity first and the
                                        // dead target second.
                                        if (predicate.test(entity, target)) {
                                            dancing.setWithExpiry(true, duration);
                                        }

                                        celebrateLocation.setWithExpiry(target.blockPosition(), duration);
                                        // A dead player stays as the attack and anger target
                                        // unless the forgiveDeadPlayers game rule is on; any other
                                        // dead entity is always cleared.
                                        if (target.getType() != EntityType.PLAYER
                                                || level.getGameRules().getBoolean(GameRules.RULE_FORGIVE_DEAD_PLAYERS)) {
                                            attackTarget.erase();
                                            angryAt.erase();
                                        }

                                        return true;
                                    }
                                }
                        )
        );
    }
}
