/*
 * Keeps a breeze at its fighting distance: a target nearer than INNER_RANGE or farther than
 * MEDIUM_RANGE (but within MAX_RANGE) makes it pick a standable spot on the line through the target,
 * midway between those ranges, and set it as WALK_TARGET. That ends the fight activity until the
 * idle SlideBehavior has slid there.
 */
package unnamed;

import java.util.Map;

import javax.annotation.Nullable;

public class BreezeSlide extends Behavior<BreezeEntity> {
    private static final float SLIDE_SPEED = 0.6F;
    private static final float PREFERRED_RANGE = (BreezeAi.INNER_RANGE + BreezeAi.MEDIUM_RANGE) / 2;
    /** The spot found by checkExtraStartConditions, used by start. */
    private BlockPos slidePos;

    public BreezeSlide() {
        super(Map.of(
                MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.BREEZE_JUMP_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.BREEZE_SHOOT, MemoryStatus.VALUE_ABSENT
        ));
    }

    @Nullable
    static BlockPos findSlidePos(BreezeEntity breeze, LivingEntity target) {
        float distance = breeze.distanceTo(target);
        if (distance > BreezeAi.MAX_RANGE || (distance >= BreezeAi.INNER_RANGE && distance <= BreezeAi.MEDIUM_RANGE)) return null;
        Vec3 away = breeze.position().subtract(target.position());
        away = new Vec3(away.x, 0, away.z).normalize();
        if (away == Vec3.ZERO) away = Vec3.directionFromRotation(0, breeze.getYRot() + 180);
        Vec3 spot = target.position().add(away.scale(PREFERRED_RANGE));
        if (spot.distanceTo(breeze.position()) < BreezeAi.MIN_ATTACK_RANGE) return null;
        BlockPos pos = BlockPos.containing(spot);
        for (int dy = 0; dy <= 2; dy++) {
            if (breeze.level().isStandable(pos.offset(0, dy, 0))) return pos.offset(0, dy, 0);
            if (breeze.level().isStandable(pos.offset(0, -dy, 0))) return pos.offset(0, -dy, 0);
        }
        return null;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, BreezeEntity breeze) {
        slidePos = breeze.onGround() ? findSlidePos(breeze, breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElseThrow()) : null;
        return slidePos != null;
    }

    @Override
    protected void start(ServerLevel level, BreezeEntity breeze, long time) {
        breeze.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(slidePos, SLIDE_SPEED, 0));
    }
}
