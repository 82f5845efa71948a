// Stand-in for the host game: finds a random spot on solid ground near a mob.
package unnamed;

import javax.annotation.Nullable;

public class LandRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.getRandom();
        for (int attempt = 0; attempt < 10; attempt++) {
            BlockPos pos = mob.blockPosition().offset(random.nextInt(2 * horizontal + 1) - horizontal,
                    random.nextInt(2 * vertical + 1) - vertical, random.nextInt(2 * horizontal + 1) - horizontal);
            if (mob.level().isStandable(pos)) return Vec3.atBottomCenterOf(pos);
        }
        return null;
    }
}
