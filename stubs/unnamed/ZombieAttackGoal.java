// Stand-in for the host game: chases the mob's target and hits it when in reach.
package unnamed;

public class ZombieAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private final boolean followWithoutSight;
    private int cooldown;

    public ZombieAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
        this.mob = mob;
        this.speed = speed;
        this.followWithoutSight = followWithoutSight;
    }

    @Override
    public boolean canUse() { return mob.getTarget() != null && mob.getTarget().isAlive(); }

    @Override
    public void start() { mob.setAggressive(true); }

    @Override
    public void stop() {
        mob.setAggressive(false);
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (cooldown > 0) cooldown--;
        // Paths are redone on a fixed 10-tick cycle, whereas the game's melee goal spaces path
        // updates by distance and randomness.
        if (mob.tickCount % 10 == 0 && (followWithoutSight || mob.hasLineOfSight(target))) {
            mob.getNavigation().moveTo(target.getX(), target.getY(), target.getZ(), speed);
        }
        double reach = mob.getDefaultDimensions(mob.getPose()).width() * 2 + target.getDefaultDimensions(target.getPose()).width();
        if (cooldown == 0 && mob.distanceToSqr(target) <= reach * reach && mob.level() instanceof ServerLevel level) {
            mob.doHurtTarget(level, target);
            cooldown = 20;
        }
    }
}
