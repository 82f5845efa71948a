// Stand-in for the host game: calms a neutral mob once the one it is angry at has died.
package unnamed;

public class ResetUniversalAngerTargetGoal<T extends Mob & NeutralMob> extends Goal {
    private final T mob;

    public ResetUniversalAngerTargetGoal(T mob, boolean alertOthersOfSameType) { this.mob = mob; }

    @Override
    public boolean canUse() {
        return mob.getPersistentAngerTarget() != null && mob.getTarget() != null && mob.getTarget().isDeadOrDying()
                && mob.getTarget().getUUID().equals(mob.getPersistentAngerTarget());
    }

    @Override
    public void start() { mob.stopBeingAngry(); }

    @Override
    public boolean canContinueToUse() { return false; }
}
