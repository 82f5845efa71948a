/*
 * Builds a one-shot behavior that erases ANGRY_AT once the entity it names is dead or dying. Anger
 * at a dead player is kept unless the forgiveDeadPlayers game rule is on. It always reports
 * success while ANGRY_AT is present.
 */
package unnamed;

import java.util.Optional;

public class ClearWalkTargetBehavior{

    public static OneShot<LivingEntity> createClearWalkTarget() {
        return BehaviorBuilder.create(
                instance -> instance.group(instance.present(MemoryModuleType.ANGRY_AT))
                        .apply(instance, angryAt -> (level, entity, time) -> {
                                    // The stored id is looked up in the level; a missing or
                                    // non-living entity leaves the memory in place.
                                    Optional.ofNullable(level.getEntity(instance.get(angryAt)))
                                            .map(e -> e instanceof LivingEntity livingEntity ? livingEntity : null)
                                            .filter(LivingEntity::isDeadOrDying)
                                            .filter(target -> (target.getType() != EntityType.PLAYER || level.getGameRules().getBoolean(GameRules.RULE_FORGIVE_DEAD_PLAYERS)))
                                            .ifPresent(target -> angryAt.erase());
                                    return true;
                                }
                        )
        );
    }
}
