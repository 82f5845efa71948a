// Stand-in for the host game: targets whoever last hurt the mob, angering a neutral mob, and may
// hand that target to idle mobs of the same class nearby.
package unnamed;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private boolean alertOthers;
    private LivingEntity handled;

    public HurtByTargetGoal(PathfinderMob mob) { this.mob = mob; }

    public HurtByTargetGoal setAlertOthers() {
        alertOthers = true;
        return this;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        // The game re-fires on each new hurt, but here a handled attacker never fires it again.
        return attacker != null && attacker != handled && attacker.isAlive() && mob.canAttack(attacker) && mob.isTargetValid(mob.level());
    }

    @Override
    public boolean canContinueToUse() { return false; }

    @Override
    public void start() {
        handled = mob.getLastHurtByMob();
        anger(mob, handled);
        if (alertOthers) {
            double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
            mob.level().getEntitiesOfClass(mob.getClass(), AABB.unitCubeFromLowerCorner(mob.position()).inflate(range, 10.0, range),
                    other -> other != mob && other.getTarget() == null && !other.isAlliedTo(handled)).forEach(other -> anger(other, handled));
        }
    }

    private static void anger(Mob mob, LivingEntity target) {
        mob.setTarget(target);
        if (mob instanceof NeutralMob neutral) {
            neutral.setPersistentAngerTarget(target.getUUID());
            neutral.startPersistentAngerTimer();
        }
    }
}
