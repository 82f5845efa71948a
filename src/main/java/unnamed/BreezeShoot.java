/*
 * The breeze's ranged attack, allowed while BREEZE_SHOOT is set. start takes the shooting pose and
 * sets a charging memory; once it expires tick fires a wind charge from head height at the target
 * and sets a recovering memory; once that expires a cooldown memory is set, which ends the run.
 * A target out of MAX_RANGE or out of sight is not shot at.
 */
package unnamed;

import java.util.Map;

/**
 * Entry needs a remembered target and BREEZE_SHOOT, and no shoot cooldown, jump target or walk
 * target. The charging and recovering memories only need to be registered, because this class sets
 * and erases them itself.
 */
public class BreezeShoot extends Behavior<BreezeEntity> {
    private static final int CHARGE_TICKS = 20;
    private static final int RECOVER_TICKS = 20;
    /**
     * Used by both tick and stop. While the cooldown memory holds, canStillUse fails and the
     * constructor's VALUE_ABSENT rule keeps the behavior from starting again.
     */
    private static final int COOLDOWN_TICKS = 10;
    private static final float PROJECTILE_SPEED = 0.7F;

    public BreezeShoot() {
        // The last argument sums the three phases plus a margin: 20 + 20 + 10 + 10 = 60 ticks.
        super(Map.of(
                MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.BREEZE_SHOOT, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.BREEZE_SHOOT_COOLDOWN, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.BREEZE_SHOOT_CHARGING, MemoryStatus.REGISTERED,
                MemoryModuleType.BREEZE_SHOOT_RECOVERING, MemoryStatus.REGISTERED,
                MemoryModuleType.BREEZE_JUMP_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
        ), CHARGE_TICKS + RECOVER_TICKS + COOLDOWN_TICKS + 10);
    }

    /**
     * Shared with BreezeShootWhenStuck. The checks short-circuit left to right, so line of sight
     * is tested only for a live target inside MAX_RANGE.
     */
    static boolean canShoot(BreezeEntity breeze, LivingEntity target) {
        return target.isAlive() && target.closerThan(breeze, BreezeAi.MAX_RANGE) && breeze.hasLineOfSight(target);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, BreezeEntity breeze) {
        // Requiring STANDING keeps a shot from starting during another pose, such as a slide or
        // jump. An absent target empties the filtered Optional and gives false.
        return breeze.getPose() == Pose.STANDING
                && breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).filter(target -> canShoot(breeze, target)).isPresent();
    }

    @Override
    protected boolean canStillUse(ServerLevel level, BreezeEntity breeze, long time) {
        // Range and sight are not checked again here. The run lasts while a target is remembered
        // and ends at the first check after the cooldown memory appears.
        return breeze.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)
                && !breeze.getBrain().hasMemoryValue(MemoryModuleType.BREEZE_SHOOT_COOLDOWN);
    }

    @Override
    protected void start(ServerLevel level, BreezeEntity breeze, long time) {
        breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
                .ifPresent(target -> breeze.lookAt(EntityAnchorArgument.Anchor.EYES, target.position()));
        // tick reads the SHOOTING pose as the sign that the shot is still owed.
        breeze.setPose(Pose.SHOOTING);
        breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT_CHARGING, Unit.INSTANCE, CHARGE_TICKS);
        breeze.playSound(SoundEvents.BREEZE_CHARGE, 1.0F, 1.0F);
    }

    @Override
    protected void tick(ServerLevel level, BreezeEntity breeze, long time) {
        // canStillUse has just confirmed the target memory, so a value is expected here.
        LivingEntity target = breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElseThrow();
        breeze.lookAt(EntityAnchorArgument.Anchor.EYES, target.position());
        // While the charging memory lasts, each tick only turns the breeze toward the target.
        if (breeze.getBrain().hasMemoryValue(MemoryModuleType.BREEZE_SHOOT_CHARGING)) return;

        // This branch switches the pose to STANDING, so it runs once per run and later ticks fall
        // through to the else-if.
        if (breeze.getPose() == Pose.SHOOTING) {
            // The charge is over: fire once, then recover standing.
            if (canShoot(breeze, target)) {
                // canShoot is checked again at fire time. A target that left range or sight during
                // the charge gets no projectile, but the recovery below still follows.
                Projectile charge = new Projectile(EntityType.BREEZE_WIND_CHARGE, level);
                charge.setOwner(breeze);
                charge.setPos(breeze.getX(), breeze.getHeadHeightOffset(), breeze.getZ());
                // Aims at the target's mid-height, so a target at y 64 with height 1.8 is aimed at
                // y 64.9. The vector is not normalised and is passed to shoot as a direction.
                Vec3 aim = target.position().offset(0, target.getBbHeight() / 2, 0).subtract(charge.position());
                // The last argument drops by one for each step up in difficulty, so harder levels
                // pass a smaller number.
                charge.shoot(aim.x, aim.y, aim.z, PROJECTILE_SPEED, 5 - level.getDifficulty().ordinal());
                level.addFreshEntity(charge);
                breeze.playSound(SoundEvents.BREEZE_SHOOT, 1.5F, 1.0F);
            }
            breeze.setPose(Pose.STANDING);
            breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT_RECOVERING, Unit.INSTANCE, RECOVER_TICKS);
        } else if (!breeze.getBrain().hasMemoryValue(MemoryModuleType.BREEZE_SHOOT_RECOVERING)) {
            // Recovery has expired. This cooldown ends the run at the next canStillUse, and stop
            // then finds it present and leaves its expiry alone.
            breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT_COOLDOWN, Unit.INSTANCE, COOLDOWN_TICKS);
        }
    }

    /**
     * Runs on a normal finish and also on an early end, such as a lost target.
     */
    @Override
    protected void stop(ServerLevel level, BreezeEntity breeze, long time) {
        // Only a run that ends during the charge still has a SHOOTING pose to undo.
        if (breeze.getPose() == Pose.SHOOTING) breeze.setPose(Pose.STANDING);
        // Erasing both phase memories makes the next run begin with a fresh charge instead of
        // resuming an old phase.
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_SHOOT_CHARGING);
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_SHOOT_RECOVERING);
        // Setting the cooldown only when it is missing keeps a normal finish from restarting its
        // 10 ticks, while an interrupted run still gets a full cooldown.
        if (!breeze.getBrain().hasMemoryValue(MemoryModuleType.BREEZE_SHOOT_COOLDOWN)) {
            breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT_COOLDOWN, Unit.INSTANCE, COOLDOWN_TICKS);
        }
    }
}
