/*
 * Geometry helpers for the long jump: pick a random point behind a target and test whether a
 * straight block-collision ray to a point is unobstructed and within range.
 */
package unnamed;

public class BreezeTargeting {
    private static final double MIN_DETECTION_RANGE = 50.0D;

    public static Vec3 getOffsetTarget(LivingEntity target, RandomSource random) {
        int ANGLE = 90;
        // Aims behind the target's head: yaw plus 180, plus a Gaussian spread of 45 degrees per
        // unit. Head yaw 0 with a sample of 1 gives 225.
        float yaw = target.yHeadRot + 180.0F
                + (float) random.nextGaussian() * ANGLE / 2.0F;

        // The distance from the target is uniform between 4 and 8 blocks.
        float range = Mth.lerp(random.nextFloat(), 4.0F, 8.0F);
        Vec3 offset = Vec3.directionFromRotation(0.0F, yaw)
                .scale(range);

        return target.position().add(offset);
    }

    public static boolean hasClearPath(BreezeEntity breeze, Vec3 target) {
        // The ray starts at the breeze's position (its feet), not its eye height.
        Vec3 startPos = new Vec3(
                breeze.getX(),
                breeze.getY(),
                breeze.getZ());

        // Points farther than max(50, follow range) fail; with the 24 follow range from
        // BreezeEntity the limit is 50.
        if (target.distanceTo(startPos) > getDetectionRange(breeze)) return false;

        // Clear only when the collider ray reaches the point without hitting a block; fluids are
        // ignored.
        return breeze.level().clip(new ClipContext(
                startPos, target,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                breeze
        )).getType() == HitResult.Type.MISS;
    }

    private static double getDetectionRange(BreezeEntity breeze) {
        return Math.max(MIN_DETECTION_RANGE, breeze.getAttributeValue(Attributes.FOLLOW_RANGE));
    }
}
