// Stand-in for the host game: makes a mob jump on its next tick, from the ground or in a fluid.
package unnamed;

public class JumpControl {
    private boolean jump;

    public void jump() { jump = true; }

    void tick(Mob mob) {
        if (jump) {
            Vec3 v = mob.getDeltaMovement();
            if (mob.onGround()) mob.setDeltaMovement(new Vec3(v.x, 0.42, v.z));
            else if (mob.isInWater() || mob.isInLava()) mob.setDeltaMovement(new Vec3(v.x, v.y + 0.04, v.z));
            jump = false;
        }
    }
}
