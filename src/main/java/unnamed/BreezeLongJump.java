/*
 * A long jump that runs in phases, with the breeze's pose as the phase state.
 * checkExtraStartConditions picks a landing block and stores it in BREEZE_JUMP_TARGET. start sets
 * a short inhale memory and the inhaling pose. tick launches once that memory expires, using a
 * velocity from LongJumpUtil for the first workable angle in random order. After landing, tick
 * sets jump cooldown and shoot memories. canStillUse ends the behavior once the pose returns to
 * standing, and stop clears the jump memories.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public class BreezeLongJump extends Behavior<BreezeEntity> {
    /**
     * Blocks checked for clearance above the breeze, and the height above the landing spot used as
     * a fallback line-of-sight point.
     */
    private static final int HEAD_CLEARANCE_BLOCKS = 4;
    /**
     * The inhale phase lasts 10 ticks before launch.
     */
    private static final int INHALE_TICKS = 10;
    /**
     * Jump range per point of follow range; with follow range 24 this gives about 1.4, passed to
     * LongJumpUtil.
     */
    private static final float JUMP_RANGE_PER_FOLLOW_RANGE = 0.058333334F;

    /**
     * Candidate launch angles in degrees, tried in shuffled order by findJumpVelocity.
     */
    private static final ObjectArrayList<Integer> JUMP_ANGLES = new ObjectArrayList<>(Lists.newArrayList(
            40, 55, 60, 75, 80
    ));

    @VisibleForTesting
    public BreezeLongJump() {
        // Required memory states, with a 200-tick duration for the behavior.
        super(
                Map.of(
                        MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                        MemoryModuleType.BREEZE_JUMP_COOLDOWN, MemoryStatus.VALUE_ABSENT,
                        MemoryModuleType.BREEZE_JUMP_INHALING, MemoryStatus.REGISTERED,
                        MemoryModuleType.BREEZE_JUMP_TARGET, MemoryStatus.REGISTERED,
                        MemoryModuleType.BREEZE_SHOOT, MemoryStatus.VALUE_ABSENT,
                        MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                        MemoryModuleType.BREEZE_LEAVING_WATER, MemoryStatus.REGISTERED
                ),
                200
        );
    }

    public static boolean tryPickJumpTarget(ServerLevel level, BreezeEntity breeze) {
        // only jumps from the ground or out of water
        if (!breeze.onGround() && !breeze.isInWater()) return false;

        // No jump starts while IdleCheckBehavior reports danger.
        if (IdleCheckBehavior.isDangerous(breeze)) return false;
        // An already chosen landing spot is reused instead of being recomputed.
        if (breeze.getBrain().checkMemory(MemoryModuleType.BREEZE_JUMP_TARGET, MemoryStatus.VALUE_PRESENT)) return true;

        LivingEntity target =
                breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
                        .orElse(null);

        if (target == null) return false;
        // A target beyond follow range is forgotten, which also makes the fight activity
        // ineligible.
        if (isTargetOutOfRange(breeze, target)) {
            breeze.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            return false;
        }
        // Within 4 blocks of the target there is no jump.
        if (isTargetNearby(breeze, target)) return false;
        if (!hasClearSpaceAbove(level, breeze)) return false;

        Vec3 jumpTarget = BreezeTargeting
                .getOffsetTarget(target, breeze.getRandom());
        BlockPos jumpPos = findLandingSpot(breeze, jumpTarget);

        if (jumpPos == null) return false;

        // reject landing spots on blocks that are dangerous to this entity type
        BlockState landingState = level.getBlockState(jumpPos.below());
        if (breeze.getType().isBlockDangerous(landingState)) return false;

        // The spot is rejected only if both the path to its centre and the path to the point 4
        // blocks above it are blocked.
        if (!BreezeTargeting.hasClearPath(breeze, jumpPos.getCenter()) &&
            !BreezeTargeting.hasClearPath(
                    breeze, jumpPos.above(HEAD_CLEARANCE_BLOCKS).getCenter()))
            return false;

        breeze.getBrain().setMemory(MemoryModuleType.BREEZE_JUMP_TARGET, jumpPos);
        return true;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, BreezeEntity breeze) {
        return tryPickJumpTarget(level, breeze);
    }

    @Override
    protected boolean canStillUse(ServerLevel level, BreezeEntity breeze, long time) {
        // Runs until the pose is back to standing or a jump cooldown appears.
        return breeze.getPose() != Pose.STANDING &&
                !breeze.getBrain().hasMemoryValue(MemoryModuleType.BREEZE_JUMP_COOLDOWN);
    }

    @Override
    protected void start(ServerLevel level, BreezeEntity breeze, long time) {
        // The inhale timer is set only if absent, so a restart does not extend it.
        if (breeze.getBrain().checkMemory(MemoryModuleType.BREEZE_JUMP_INHALING, MemoryStatus.VALUE_ABSENT)) {
            breeze.getBrain().setMemoryWithExpiry(
                    MemoryModuleType.BREEZE_JUMP_INHALING, Unit.INSTANCE, INHALE_TICKS);
        }

        breeze.setPose(Pose.INHALING);
        level.playSound(
                null, breeze, SoundEvents.BREEZE_INHALE,
                SoundSource.HOSTILE, 1.0F, 1.0F);

        // Faces the landing spot so the launch yaw matches it.
        breeze.getBrain().getMemory(MemoryModuleType.BREEZE_JUMP_TARGET).ifPresent(
                target -> breeze.lookAt(EntityAnchorArgument.Anchor.EYES, target.getCenter())
        );
    }

    @Override
    protected void tick(ServerLevel level, BreezeEntity breeze, long time) {
        boolean inWater = breeze.isInWater();

        // Once out of the water, the leaving-water marker is cleared.
        if (!inWater && breeze.getBrain().checkMemory(MemoryModuleType.BREEZE_LEAVING_WATER, MemoryStatus.VALUE_PRESENT))
            breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_LEAVING_WATER);

        // Launch happens when the inhale memory has expired while the pose is still inhaling.
        if (isInhaleFinished(breeze)) {
            Vec3 jumpVelocity = breeze.getBrain()
                    .getMemory(MemoryModuleType.BREEZE_JUMP_TARGET)
                    .flatMap(target ->
                            findJumpVelocity(breeze, breeze.getRandom(), Vec3.atBottomCenterOf(target)))
                    .orElse(null);

            // With no workable angle the breeze stands, and canStillUse then ends the behavior.
            if (jumpVelocity == null) {
                breeze.setPose(Pose.STANDING);
                return;
            }

            // Marks a launch from water so isJumpFinished does not treat still being in water as a
            // landing.
            if (inWater) {
                breeze.getBrain().setMemory(MemoryModuleType.BREEZE_LEAVING_WATER, Unit.INSTANCE);
            }

            breeze.playSound(SoundEvents.BREEZE_JUMP, 1.0F, 1.0F);
            breeze.setPose(Pose.LONG_JUMPING);
            breeze.setYRot(breeze.yBodyRot);
            // Friction is discarded so the launch velocity carries through the arc; it is restored
            // on landing or when the behavior stops.
            breeze.setDiscardFriction(true);
            breeze.setDeltaMovement(jumpVelocity);
        } else if (isJumpFinished(breeze)) {
            breeze.playSound(SoundEvents.BREEZE_LAND, 1.0F, 1.0F);
            breeze.setPose(Pose.STANDING);
            breeze.setDiscardFriction(false);

            boolean recentlyHurt = breeze.getBrain().hasMemoryValue(MemoryModuleType.HURT_BY);
            // The cooldown is 2 ticks if recently hurt and 10 otherwise; the 100-tick shoot memory
            // blocks a new jump until it expires.
            breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_JUMP_COOLDOWN,
                    Unit.INSTANCE, recentlyHurt ? 2L : 10L);
            breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT,
                    Unit.INSTANCE, 100L);
        }
    }

    @Override
    protected void stop(ServerLevel level, BreezeEntity breeze, long time) {
        // Only jump poses are reset, so a pose set by another behavior is kept. Friction, which
        // only this behavior discards, is always restored, so a jump stopped in flight ends.
        if (breeze.getPose() == Pose.LONG_JUMPING ||
                breeze.getPose() == Pose.INHALING) {
            breeze.setPose(Pose.STANDING);
        }
        breeze.setDiscardFriction(false);
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_JUMP_TARGET);
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_JUMP_INHALING);
        breeze.getBrain().eraseMemory(MemoryModuleType.BREEZE_LEAVING_WATER);
    }

    private static boolean isInhaleFinished(BreezeEntity breeze) {
        return breeze.getBrain().getMemory(MemoryModuleType.BREEZE_JUMP_INHALING).isEmpty() &&
                breeze.getPose() == Pose.INHALING;
    }

    private static boolean isJumpFinished(BreezeEntity breeze) {
        boolean isJumping = breeze.getPose() == Pose.LONG_JUMPING;
        boolean grounded = breeze.onGround();
        // Water counts as a landing only when the jump did not start in water.
        boolean landedInWater = breeze.isInWater() &&
                breeze.getBrain().checkMemory(MemoryModuleType.BREEZE_LEAVING_WATER, MemoryStatus.VALUE_ABSENT);
        return isJumping && (grounded || landedInWater);
    }

    @Nullable
    private static BlockPos findLandingSpot(
            LivingEntity entity, Vec3 fallStart) {
        // A ray cast 10 blocks down from the chosen point; on a hit, the spot is the block above
        // the hit position.
        ClipContext fallRay = new ClipContext(
                fallStart,
                fallStart.relative(Direction.DOWN, 10.0),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                entity
        );

        HitResult hitResult = entity.level().clip(fallRay);

        if (hitResult.getType() == HitResult.Type.BLOCK) {
            return BlockPos
                    .containing(hitResult.getLocation())
                    .above();
        } else {
            // With nothing below, a ray is cast 10 blocks up; a ceiling hit gives the block above
            // it, and no hit gives null.
            ClipContext riseRay = new ClipContext(
                    fallStart,
                    fallStart.relative(Direction.UP, 10.0),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    entity
            );

            hitResult = entity.level().clip(riseRay);
            return hitResult.getType() == HitResult.Type.BLOCK
                    ? BlockPos
                    .containing(hitResult.getLocation())
                    .above()
                    : null;
        }
    }

    private static boolean isTargetOutOfRange(
            BreezeEntity breeze, LivingEntity target) {
        // The target is out of range when not closer than the follow range.
        return !target.closerThan(
                breeze, breeze.getAttributeValue(Attributes.FOLLOW_RANGE));
    }

    private static boolean isTargetNearby(
            BreezeEntity breeze, LivingEntity target) {
        // True when the target is 4 blocks away or less.
        return target.distanceTo(breeze) - 4.0F <= 0.0F;
    }

    private static boolean hasClearSpaceAbove(
            ServerLevel level, BreezeEntity breeze) {
        BlockPos breezePos = breeze
                .blockPosition();

        // Standing in a honey block prevents the jump.
        if (level.getBlockState(breezePos).is(Blocks.HONEY_BLOCK)) {
            return false;
        }

        for (int clearanceBlock = 1;
             clearanceBlock <= HEAD_CLEARANCE_BLOCKS;
             ++clearanceBlock) {
            BlockPos abovePos = breezePos
                    .relative(Direction.UP, clearanceBlock);

            // Each of the 4 blocks above must be air or water, or the jump is refused.
            if (!level.getBlockState(abovePos).isAir() &&
                    !level.getFluidState(abovePos).is(FluidTags.WATER)) {
                return false;
            }
        }
        return true;
    }

    private static Optional<Vec3> findJumpVelocity(
            BreezeEntity breeze, RandomSource random, Vec3 targetCenter) {
        // A shuffled copy varies the angle order while JUMP_ANGLES itself stays unchanged.
        List<Integer> shuffled =
                Util.shuffledCopy(
                        JUMP_ANGLES,
                        random
                );

        for (int angle : shuffled) {
            // The same range is recomputed for every angle; with follow range 24 it is about 1.4.
            float jumpRange = (float) breeze.getAttributeValue(Attributes.FOLLOW_RANGE)
                    * JUMP_RANGE_PER_FOLLOW_RANGE;

            Optional<Vec3> validJump =
                    LongJumpUtil.calculateJumpVectorForAngle(
                            breeze, targetCenter,
                            jumpRange, angle, false
                    );

            if (validJump.isPresent()) {
                if (breeze.hasEffect(MobEffects.JUMP_BOOST)) {
                    // With jump boost, the normalized y of the vector times the boost power is
                    // added to the vertical speed.
                    double ySpeed = validJump.get()
                            .normalize().y *
                            breeze.getJumpBoostPower();

                    return validJump
                            .map(vec3 -> vec3.offset(0.0, ySpeed, 0.0));
                } else {
                    return validJump;
                }
            }
        }
        // Empty when no angle yields a vector.
        return Optional.empty();
    }
}
