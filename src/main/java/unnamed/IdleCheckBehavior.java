/*
 * Makes a mob jump at random while it is in lava or in water deeper than its jump threshold, and
 * keeps running exactly as long as that holds. Each tick it jumps with probability jumpChance, so 0.8
 * jumps on about four ticks in five.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public class IdleCheckBehavior<T extends Mob> extends Behavior<T> {
    private final float jumpChance;

    public IdleCheckBehavior(float jumpChance) {
        // There are no memory requirements, so only the fluid check gates the behavior.
        super(ImmutableMap.of());
        this.jumpChance = jumpChance;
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
        if (body.getRandom().nextFloat() < this.jumpChance) body.getJumpControl().jump();
    }
}
