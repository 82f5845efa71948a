// Stand-in for the host game: the launch velocity that carries a mob to a point at a given angle.
package unnamed;

import java.util.Optional;

public class LongJumpUtil {
    static final double GRAVITY = 0.08;

    /**
     * Solves the ballistic arc y = x tan(a) - g x^2 / (2 v^2 cos^2 a) for the speed v that reaches the
     * target's horizontal distance and height; empty when no such speed exists or it exceeds maxSpeed.
     */
    public static Optional<Vec3> calculateJumpVectorForAngle(Mob mob, Vec3 target, float maxSpeed, int angle, boolean requireClearTransition) {
        Vec3 d = target.subtract(mob.position());
        double horizontal = Math.sqrt(d.x * d.x + d.z * d.z);
        double a = Math.toRadians(angle);
        double rise = horizontal * Math.tan(a) - d.y;
        if (horizontal < 1.0E-4 || rise <= 0) return Optional.empty();
        double speed = Math.sqrt(GRAVITY * horizontal * horizontal / (2 * Math.cos(a) * Math.cos(a) * rise));
        if (speed > maxSpeed) return Optional.empty();
        double h = speed * Math.cos(a) / horizontal;
        return Optional.of(new Vec3(d.x * h, speed * Math.sin(a), d.z * h));
    }
}
