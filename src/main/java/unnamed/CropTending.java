/*
 * Sends a mob to the position in its HARVEST_POS memory and, once it stands on or just above a
 * block tagged as farmland, makes it jump a random number of times with a pause between jumps.
 * start sets the walk target and resets the counters; tick spends cooldown while away from such a
 * block and countdown on each jump. canStillUse ends the run when the block at targetPos is no
 * longer farmland, when cooldown runs out away from it, or when countdown runs out near it, and
 * the run cannot be interrupted.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import javax.annotation.Nullable;

public class CropTending extends Behavior<Mob> {

    /**
     * Ticks allowed away from farmland before isIdleTooLong ends the run.
     */
    private static final int COOLDOWN_TICKS = 100;
    private static final int MIN_JUMPS = 3;
    private static final int MAX_JUMPS = 6; // lower bound is MIN_JUMPS
    private static final int JUMP_PAUSE_TICKS = 5;

    private final float speed;

    @Nullable
    private BlockPos targetPos;

    private int cooldown;
    private int countdown;
    private int pauseTicks;

    public CropTending(float speed) {
        super(
            ImmutableMap.of(
                MemoryModuleType.HARVEST_POS, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
            )
        );

        this.speed = speed;
    }

    @Override
    protected boolean canStart(final Level level, final Mob entity) {
        return entity.isAlive() && hasTarget(level, entity);
    }

    @Override
    protected void start(final Level level, final Mob entity, final long gameTime) {
        super.start(level, entity, gameTime);

        // With HARVEST_POS empty nothing is set and targetPos stays null, so canStillUse ends the
        // run.
        findStoredTarget(entity).ifPresent(storedTargetPos -> {
            targetPos = storedTargetPos;
            cooldown = COOLDOWN_TICKS;
            // Draws 3 + nextInt(4), giving 3 to 6 jumps; for example a draw of 2 gives 5.
            countdown = MIN_JUMPS + level.random.nextInt(MAX_JUMPS - MIN_JUMPS + 1);
            pauseTicks = 0;
            setWalkTarget(entity, storedTargetPos);
        });
    }

    @Override
    protected void stop(final Level level, final Mob entity, final long gameTime) {
        super.stop(level, entity, gameTime);

        targetPos = null;
        cooldown = 0;
        countdown = 0;
        pauseTicks = 0;
    }

    @Override
    protected boolean canStillUse(final Level level, final Mob entity, final long gameTime) {
        return entity.isAlive()
            && targetPos != null
            && isFarmlandAt(level, targetPos)
            && !isIdleTooLong(level, entity)
            && !isOverTime(level, entity);
    }

    @Override
    protected boolean canInterrupt(final long gameTime) {
        return false;
    }

    @Override
    protected void tick(final Level level, final Mob entity, final long gameTime) {
        // Away from farmland the tick only spends cooldown, while the walk target set in start
        // keeps moving the mob.
        if (!isNearTarget(level, entity)) {
            cooldown--;
            return;
        }

        if (pauseTicks > 0) {
            pauseTicks--;
            return;
        }

        // A jump needs the mob's own block, not the one below, to be farmland; each jump uses one
        // countdown and then waits JUMP_PAUSE_TICKS ticks before the next.
        if (canInteract(level, entity)) {
            entity.getJumpControl().jump();
            countdown--;
            pauseTicks = JUMP_PAUSE_TICKS;
        }
    }

    private void setWalkTarget(final Mob entity, final BlockPos target) {
        entity.getBrain().setMemory(
            MemoryModuleType.WALK_TARGET,
            new WalkTarget(target, speed, 0)
        );
    }

    private boolean hasTarget(final Level level, final Mob entity) {
        return isNearTarget(level, entity)
            || findStoredTarget(entity).isPresent();
    }

    private boolean isNearTarget(final Level level, final Mob entity) {
        final BlockPos entityPos = entity.blockPosition();
        BlockPos belowEntityPos = entityPos.below();
        return isFarmlandAt(level, entityPos) || isFarmlandAt(level, belowEntityPos);
    }

    private boolean canInteract(final Level level, final Mob entity) {
        return isFarmlandAt(level, entity.blockPosition());
    }

    private boolean isFarmlandAt(final Level level, final BlockPos pos) {
        return level.getBlockState(pos).is(BlockTags.FARMLAND);
    }

    private Optional<BlockPos> findStoredTarget(final Mob entity) {
        return entity.getBrain().getMemory(MemoryModuleType.HARVEST_POS);
    }

    private boolean isIdleTooLong(final Level level, final Mob entity) {
        // isIdleTooLong and isOverTime never both apply: one is checked away from farmland, the
        // other near it.
        return !isNearTarget(level, entity) && cooldown <= 0;
    }

    private boolean isOverTime(final Level level, final Mob entity) {
        return isNearTarget(level, entity) && countdown <= 0;
    }
}
