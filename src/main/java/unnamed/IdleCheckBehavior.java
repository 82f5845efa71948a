/*
 * Makes a mob jump at random while it is in lava or in water deeper than its jump threshold, and
 * keeps running exactly as long as that holds. Each tick it jumps with probability range, so 0.8
 * jumps on about four ticks in five.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public class IdleCheckBehavior<T extends Mob> extends Behavior<T> {
    private final float range;

    public IdleCheckBehavior(float nonCriticalRange) {
        // There are no memory requirements, so only the fluid check gates the behavior.
        super(ImmutableMap.of());
        this.range = nonCriticalRange;
    }

    public static <T extends Mob> boolean isDangerous(T entity) {
        return entity.isInWater() && entity.getFluidHeight(FluidTags.WATER) > entity.getFluidJumpThreshold() || entity.isInLava();
    }

    @Override
    protected boolean shouldStart(ServerLevel level, T body) {
        return IdleCheckBehavior.isDangerous(body);
    }

    @Override
    protected boolean shouldKeepRunning(ServerLevel level, T body, long time) {
        return this.shouldStart(level, body);
    }

    @Override
    protected void tick(ServerLevel level, T body, long time) {
        double full = body.getRandom().nextFloat();
        if (full < (double) this.range) body.getJumpControl().jump();
    }
}
