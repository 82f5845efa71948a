// Stand-in for the host game: paths a mob to its WALK_TARGET, keeps PATH in memory while it walks
// and erases the walk target once it is reached.
package unnamed;

import java.util.Map;

/**
 * Tries one path and sets no cooldown after a stuck walk, unlike the game, which also tries nearby
 * fallback positions.
 */
public class MoveToTargetSink extends Behavior<Mob> {
    private Path path;
    private BlockPos lastTargetPos;

    public MoveToTargetSink(int minDuration, int maxDuration) {
        super(Map.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.PATH, MemoryStatus.VALUE_ABSENT), minDuration, maxDuration);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Mob mob) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        if (reached(mob, target)) {
            mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return false;
        }
        lastTargetPos = target.getTarget().currentBlockPosition();
        path = mob.getNavigation().createPath(lastTargetPos, target.closeEnoughDist());
        if (path == null && !mob.getBrain().hasMemoryValue(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE)) {
            mob.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, level.getGameTime());
        }
        return path != null;
    }

    private static boolean reached(Mob mob, WalkTarget target) {
        // Reached means within straight distance closeEnoughDist + 1; the game uses Manhattan
        // distance of at most closeEnoughDist.
        return target.getTarget().currentBlockPosition().closerThan(mob.blockPosition(), target.closeEnoughDist() + 1);
    }

    @Override
    protected void start(ServerLevel level, Mob mob, long time) {
        mob.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
        mob.getBrain().setMemory(MemoryModuleType.PATH, path);
        mob.getNavigation().moveTo(path, mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().speedModifier());
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Mob mob, long time) {
        return path != null && !mob.getNavigation().isDone() && mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).filter(t -> !reached(mob, t)).isPresent();
    }

    @Override
    protected void tick(ServerLevel level, Mob mob, long time) {
        WalkTarget target = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow();
        if (!target.getTarget().currentBlockPosition().equals(lastTargetPos) && checkExtraStartConditions(level, mob)) start(level, mob, time);
    }

    @Override
    protected void stop(ServerLevel level, Mob mob, long time) {
        mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).filter(t -> reached(mob, t) || mob.getNavigation().isDone())
                .ifPresent(t -> mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET));
        mob.getNavigation().stop();
        mob.getBrain().eraseMemory(MemoryModuleType.PATH);
        path = null;
    }
}
