// Stand-in for the host game: finds a random spot on solid ground near a mob.
package unnamed;

import javax.annotation.Nullable;

public class LandRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.getRandom();
        for (int attempt = 0; attempt < 10; attempt++) {
            BlockPos column = mob.blockPosition().offset(random.nextInt(2 * horizontal + 1) - horizontal, 0,
                    random.nextInt(2 * horizontal + 1) - horizontal);
            for (int dy = -vertical; dy <= vertical; dy++) {
                if (mob.level().isStandable(column.above(dy))) return Vec3.atBottomCenterOf(column.above(dy));
            }
        }
        return null;
    }
}
