/*
 * Builds a one-shot behavior that runs only when the given position memory is set and the mob has
 * neither a path nor a walk target, and sends the mob to a spot beside that position unless it is
 * already within reach.
 */
package unnamed;

public class RandomWalkFactory {

    private static BlockPos offsetRandomly(Mob entity, BlockPos pos) {
        RandomSource random = entity.level().random;
        return pos.offset(randomOffset(random), 0, randomOffset(random));
    }

    /**
     * Returns -1, 0 or 1, so offsetRandomly shifts the target by at most one block on X and Z and
     * never on Y.
     */
    private static int randomOffset(RandomSource random) {
        return random.nextInt(3) - 1;
    }

    public static <E extends Mob> OneShot<E> createRandomWalk(MemoryModuleType<BlockPos> target, int reach, float speed) {
        return BehaviorBuilder.create(
            instance -> instance.group(
                instance.present(target),
                instance.absent(MemoryModuleType.PATH),
                instance.absent(MemoryModuleType.WALK_TARGET),
                instance.registered(MemoryModuleType.LOOK_TARGET)
            ).apply(
                instance, (targetPos, walkPath, walkTarget, lookTarget) -> (world, entity, time) -> {
                    BlockPos blockPos = instance.get(targetPos);
                    // Example: with reach 3, a target two blocks away counts as close enough and
                    // no walk target is set.
                    boolean closeEnough = blockPos.closerThan(entity.blockPosition(), reach);

                    if (!closeEnough) {
                        BlockPos blockPos2 = offsetRandomly(entity, blockPos);

                        BehaviorUtils.setWalkAndLookTarget(entity, blockPos2, speed, reach);
                    }

                    // Reports success even when no walk target was set.
                    return true;
                }
            )
        );
    }
}
