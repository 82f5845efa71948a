// Stand-in for the host game: every few ticks targets the nearest entity of a class that the
// selector accepts.
package unnamed;

import java.util.Comparator;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int interval;
    private final boolean mustSee;
    private final Selector selector;

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }

    /**
     * mustReach is ignored; the game then also needs a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.interval = interval;
        this.mustSee = mustSee;
        this.selector = selector;
    }

    @Override
    public boolean canUse() {
        if (mob.getTarget() != null || mob.getRandom().nextInt(interval) != 0 || !(mob.level() instanceof ServerLevel level)) return false;
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        return level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
                        t -> t.isAlive() && mob.canAttack(t) && (!mustSee || mob.hasLineOfSight(t)) && selector.test(t, level)
                                && !(t instanceof Player p && !mob.isTargetable(level, p))).stream()
                .min(Comparator.comparingDouble(t -> t.distanceToSqr(mob))).map(t -> {
                    mob.setTarget(t);
                    return true;
                }).orElse(false);
    }

    @Override
    public boolean canContinueToUse() { return false; }
}
