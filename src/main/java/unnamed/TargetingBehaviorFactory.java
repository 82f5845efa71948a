/*
 * Builds a one-shot behavior that, about once in a hundred runs, makes an entity within 4 blocks
 * of its MEETING_POINT choose the closest visible villager, then look at it and walk to it. The
 * memory group fixes the order of the lambda parameters: r is WALK_TARGET, f is LOOK_TARGET, e is
 * MEETING_POINT, h is the visible entities and k is INTERACTION_TARGET. The behavior only runs
 * while INTERACTION_TARGET is absent.
 */
package unnamed;

public class TargetingBehaviorFactory {
    /**
     * Used as the walk speed of the WalkTarget set below.
     */
    private static final float CHANCE = 0.3F;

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
                                (r, f, e, h, k) -> (serverLevel, myPiglin, l) -> {
                                    GlobalPos gGlobalPos = group.get(e);
                                    NearestVisibleLivingEntities poiManager = group.get(h);
                                    // nextInt(100) == 0 gives a 1-in-100 chance per run; the other
                                    // checks need the same dimension, nearness to the meeting
                                    // point and at least one visible villager.
                                    if (serverLevel.getRandom().nextInt(100) == 0
                                            && serverLevel.dimension() == gGlobalPos.dimension()
                                            && gGlobalPos.pos().closerToCenterThan(myPiglin.position(), 4.0)
                                            && poiManager.contains(p -> EntityType.VILLAGER.equals(p.getType()))) {
                                        // Only villagers within squared distance 32 (about 5.66
                                        // blocks) qualify; if none does, no memory is set, yet the
                                        // run still reports success.
                                        poiManager.findClosest(p -> EntityType.VILLAGER.equals(p.getType()) && p.distanceToSqr(myPiglin) <= 32.0)
                                                .ifPresent(pos -> {
                                                    k.set(pos);
                                                    f.set(new EntityTracker(pos, true));
                                                    r.set(new WalkTarget(new EntityTracker(pos, false), CHANCE, 1));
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
