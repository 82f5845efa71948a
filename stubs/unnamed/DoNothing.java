// Stand-in for the host game: a behavior that only passes time.
package unnamed;

import java.util.Map;

public class DoNothing extends Behavior<LivingEntity> {
    public DoNothing(int minDuration, int maxDuration) { super(Map.of(), minDuration, maxDuration); }

    @Override
    protected boolean canStillUse(Level level, LivingEntity entity, long time) { return true; }
}
