/*
 * Builds a one-shot behavior that picks a farmer point of interest, stores it as the MEETING_POINT
 * memory in the current dimension, clears the path, look target, claimed site and nearest visible
 * target memories, and walks there when not already close. It runs only while no walk target
 * exists and always reports success.
 */
package unnamed;

public class ClaimPointOfInterest {
    public static OneShot<LivingEntity> createClaimPoi(int placementRange, float speed, int completionRange) {
        return BehaviorBuilder.create((context) -> {
            return context.group(
                context.absent(MemoryModuleType.WALK_TARGET),
                context.registered(MemoryModuleType.POTENTIAL_JOB_SITE),
                context.registered(MemoryModuleType.MEETING_POINT),
                context.registered(MemoryModuleType.PATH),
                context.registered(MemoryModuleType.LOOK_TARGET),
                context.registered(MemoryModuleType.CLAIMED_SITE),
                context.registered(MemoryModuleType.NEAREST_VISIBLE_TARGET)
            ).apply(
                context, (walkTarget, potentialJobSite, meetingPoint, path, lookTarget, claimedSite, nearbyTarget) -> (world, entity, time) -> {
                    // Candidates are tried in order: a farmer POI near the entity that is also
                    // within completionRange of its position; else a match from find within
                    // placementRange, also given the entity's random source; else the remembered
                    // POTENTIAL_JOB_SITE. The first present one is used.
                    world.getPoiManager().getInSquare((poiType) -> {
                        return poiType.matches(PoiTypes.FARMER);
                    }, (blockPos) -> {
                        return true;
                    }, entity.blockPosition(), completionRange + 1, PoiManager.Occupancy.ANY).filter((blockPos) -> {
                            return blockPos.closerToCenterThan(entity.position(), completionRange);
                        }).or(() -> {
                            return world.getPoiManager().find((poiType) -> {
                                return poiType.matches(PoiTypes.FARMER);
                            }, (blockPos) -> {
                                return true;
                            }, PoiManager.Occupancy.ANY, entity
                            .blockPosition(), placementRange, entity.getRandom());
                        }).or(() -> {
                            // Only the position of the potential job site is used; the stored
                            // meeting point takes the current world's dimension.
                            return context.tryGet(potentialJobSite).map(GlobalPos::pos);
                        }).ifPresent((blockPos) -> {
                            path.clear();
                            lookTarget.clear();
                            claimedSite.clear();
                            nearbyTarget.clear();
                            meetingPoint.set(GlobalPos.of(world.dimension(), blockPos));
                            // Example: with completionRange 2, a site 1.5 blocks from the entity's
                            // position sets no walk target.
                            if (!blockPos.closerToCenterThan(entity.position(), completionRange)) {
                                walkTarget.set(new WalkTarget(blockPos, speed, completionRange));
                            }

                    });
                    // Returns true even when no site was found and nothing changed.
                    return true;
                }
            );
        });
    }
}
