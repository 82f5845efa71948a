// Stand-in for the host game: now and then walks a mob with nothing to do to a spot on land.
package unnamed;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean canUse() { return mob.getTarget() == null && mob.getNavigation().isDone() && mob.getRandom().nextInt(120) == 0; }

    @Override
    public boolean canContinueToUse() { return mob.getTarget() == null && !mob.getNavigation().isDone(); }

    @Override
    public void start() {
        Vec3 pos = LandRandomPos.getPos(mob, 10, 7);
        if (pos != null) mob.getNavigation().moveTo(pos.x, pos.y, pos.z, speed);
    }
}
