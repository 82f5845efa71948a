/*
 * Builds a behavior that, when the mob has no walk target and its own block is not blocked, picks
 * a random position among the 27 in the 3x3x3 cube around it that is unblocked and loaded for the
 * mob, and sets it as the walk target with close-enough distance 0. If its own block is blocked it
 * reports failure and sets nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ShuffledPositionFactory {
    public static BehaviorControl<PathfinderMob> createRandomPosition(float speed) {
        return BehaviorBuilder.create((instance) -> {
                return instance.group(instance.absent(MemoryModuleType.WALK_TARGET))
                    .apply(instance, (walkTarget) -> {
                    return (serverWorld, mobEntity, time) -> {
                        if (serverWorld.isBlockPositionBlocked(mobEntity.blockPosition())) {
                            return false;
                        } else {
                            BlockPos blockPos = mobEntity.blockPosition();
                            // Each position is made immutable before collecting, since
                            // betweenClosedStream may hand out one reused mutable position; the
                            // list is mutable so it can be shuffled.
                            List<BlockPos> list = BlockPos.betweenClosedStream(blockPos.offset(-1, -1, -1), blockPos.offset(1, 1, 1))
                                .map(BlockPos::immutable).collect(Util.toMutableList());
                            // Shuffling before findFirst makes the chosen position random among
                            // those that pass the filters.
                            Collections.shuffle(list);
                            list.stream().filter((pos) -> {
                                return !serverWorld.isBlockPositionBlocked(pos);
                            }).filter((pos) -> {
                                return serverWorld.isBlockPositionLoaded(pos, mobEntity);
                            }).filter((pos) -> {
                                return serverWorld.isBlockPositionClear(mobEntity);
                            }).findFirst().ifPresent((pos) -> {
                                walkTarget.set(new WalkTarget(pos, speed, 0));
                            });
                            // Returns true even when no position passed the filters and no walk
                            // target was set.
                            return true;
                        }
                    };
                });
            }
        );
    }
}
