// Stand-in for the host game: walks to a random standable spot nearby when there is no walk target.
package unnamed;

public class RandomStroll {
    public static OneShot<PathfinderMob> stroll(float speed) {
        return BehaviorBuilder.create(i -> i.group(i.absent(MemoryModuleType.WALK_TARGET)).apply(i, walkTarget -> (level, mob, time) -> {
            Vec3 pos = LandRandomPos.getPos(mob, 10, 7);
            if (pos == null) return false;
            walkTarget.set(new WalkTarget(pos, speed, 0));
            return true;
        }));
    }
}
