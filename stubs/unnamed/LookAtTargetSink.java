// Stand-in for the host game: turns a mob toward its LOOK_TARGET while it has one.
package unnamed;

import java.util.Map;

/**
 * Snaps facing at once and skips the visibility check, unlike the game's gradual look control.
 */
public class LookAtTargetSink extends Behavior<Mob> {
    public LookAtTargetSink(int minDuration, int maxDuration) {
        super(Map.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT), minDuration, maxDuration);
    }

    @Override
    protected boolean canStillUse(Level level, Mob mob, long time) { return mob.getBrain().hasMemoryValue(MemoryModuleType.LOOK_TARGET); }

    @Override
    protected void tick(Level level, Mob mob, long time) {
        mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).ifPresent(t -> mob.lookAt(EntityAnchorArgument.Anchor.EYES, t.currentPosition()));
    }

    @Override
    protected void stop(Level level, Mob mob, long time) { mob.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET); }
}
