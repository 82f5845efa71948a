/*
 * Builds a one-shot behavior that, about once in a hundred runs, makes an entity within 4 blocks
 * of its MEETING_POINT choose the closest visible villager, then look at it and walk to it. The
 * behavior only runs while INTERACTION_TARGET is absent.
 */
package unnamed;

public class TargetingBehaviorFactory {
    /**
     * Used as the walk speed of the WalkTarget set below.
     */
    private static final float WALK_SPEED = 0.3F;

    public static BehaviorControl<LivingEntity> createTargetingBehavior() {
        return BehaviorBuilder.create(
                group -> group
                        .group(
                                group.registered(MemoryModuleType.WALK_TARGET),
                                group.registered(MemoryModuleType.LOOK_TARGET),
                                group.present(MemoryModuleType.MEETING_POINT),
                                group.present(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES),
                                group.absent(MemoryModuleType.INTERACTION_TARGET)
                        )
                        .apply(
                                group,
                                (walkTarget, lookTarget, meetingPoint, visibleEntities, interactionTarget) -> (serverLevel, entity, time) -> {
                                    GlobalPos meetingPos = group.get(meetingPoint);
                                    NearestVisibleLivingEntities nearbyEntities = group.get(visibleEntities);
                                    // nextInt(100) == 0 gives a 1-in-100 chance per run; the other
                                    // checks need the same dimension, nearness to the meeting
                                    // point and at least one visible villager.
                                    if (serverLevel.getRandom().nextInt(100) == 0
                                            && serverLevel.dimension() == meetingPos.dimension()
                                            && meetingPos.pos().closerToCenterThan(entity.position(), 4.0)
                                            && nearbyEntities.contains(p -> EntityType.VILLAGER.equals(p.getType()))) {
                                        // Only villagers within squared distance 32 (about 5.66
                                        // blocks) qualify; if none does, no memory is set, yet the
                                        // run still reports success.
                                        nearbyEntities.findClosest(p -> EntityType.VILLAGER.equals(p.getType()) && p.distanceToSqr(entity) <= 32.0)
                                                .ifPresent(villager -> {
                                                    interactionTarget.set(villager);
                                                    lookTarget.set(new EntityTracker(villager, true));
                                                    walkTarget.set(new WalkTarget(new EntityTracker(villager, false), WALK_SPEED, 1));
                                                });
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                        )
        );
    }
}
