/*
 * Builds behaviors that send a living entity to the nearest visible wanted item when several
 * conditions hold. createWalkToNearest is the general createWalkTowards with a condition that
 * accepts every entity. On success the item becomes both the look target and the walk target;
 * otherwise nothing is written and the behavior reports failure.
 */
package unnamed;

import com.mojang.datafixers.kinds.K1;

import java.util.function.Predicate;

public class WalkToEntityFactory {

    public static BehaviorControl<LivingEntity> createWalkToNearest(float speed, boolean requireWalkTarget, int completionRange) {
        return createWalkTowards(entity -> true, speed, requireWalkTarget, completionRange);
    }

    public static <E extends LivingEntity> BehaviorControl<E> createWalkTowards(Predicate<E> additionalCondition, float speed, boolean requireWalkTarget, int completionRange) {
        return BehaviorBuilder.create((BehaviorBuilder.Instance<E> context) -> {
            // With requireWalkTarget true the walk target is only registered, so an existing one
            // may be overwritten; with false, the behavior runs only while no walk target exists.
            BehaviorBuilder<E, ? extends MemoryAccessor<? extends K1, WalkTarget>> target = requireWalkTarget
                ? context.registered(MemoryModuleType.WALK_TARGET)
                : context.absent(MemoryModuleType.WALK_TARGET);

            return context.group(
                context.registered(MemoryModuleType.LOOK_TARGET),
                target,
                context.present(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM),
                context.registered(MemoryModuleType.INTERACTABLE_ENTITY)
            ).apply(
                context, (lookTargetOpt, walkTargetOpt, itemOpt, interactableOpt) -> (world, entity, time) -> {
                    ItemEntity item = context.get(itemOpt);

                    // All five checks must pass: no interactable entity remembered, the caller's
                    // condition, the item within completionRange, its block inside the world
                    // border, and the entity able to pick up items.
                    if (context.tryGet(interactableOpt).isEmpty()
                        && additionalCondition.test(entity)
                        && item.closerThan(entity, completionRange)
                        && entity.level().getWorldBorder().isWithinBounds(item.blockPosition())
                        && entity.canPickUpItems()
                    ) {
                        // The trailing 0 is the close-enough distance, so the walk aims at the
                        // item itself; the look tracker is built with true and the walk tracker
                        // with false.
                        WalkTarget walkTarget = new WalkTarget(new EntityTracker(item, false), speed, 0);
                        lookTargetOpt.set(new EntityTracker(item, true));
                        walkTargetOpt.set(walkTarget);

                        return true;
                    }

                    return false;
                }
            );
        });
    }
}
