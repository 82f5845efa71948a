/*
 * Lets a breeze that cannot walk to its target shoot instead: when the target is in range and in
 * sight, no jump is under way and no path reaches the target, it sets BREEZE_SHOOT so that
 * BreezeShoot may start.
 */
package unnamed;

import java.util.Map;

public class BreezeShootWhenStuck extends Behavior<BreezeEntity> {
    private static final long SHOOT_TICKS = 60L;

    public BreezeShootWhenStuck() {
        super(Map.of(
                MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.BREEZE_SHOOT, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.BREEZE_JUMP_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
        ));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, BreezeEntity breeze) {
        LivingEntity target = breeze.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElseThrow();
        return BreezeShoot.canShoot(breeze, target) && breeze.getNavigation().createPath(target.blockPosition(), 1) == null;
    }

    @Override
    protected void start(ServerLevel level, BreezeEntity breeze, long time) {
        breeze.getBrain().setMemoryWithExpiry(MemoryModuleType.BREEZE_SHOOT, Unit.INSTANCE, SHOOT_TICKS);
    }
}
