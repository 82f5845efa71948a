// Stand-in for the host game: a behavior with memory requirements and a run duration. Its hooks are
// reached under each name the mod's files write: checkExtraStartConditions, shouldStart, canStart;
// canStillUse, shouldKeepRunning; start, tick and stop with a ServerLevel or a Level.
package unnamed;

import java.util.Map;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    public enum Status {
        STOPPED, RUNNING
    }

    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int minDuration;
    private final int maxDuration;
    private Status status = Status.STOPPED;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) { this(entryCondition, 60); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this(entryCondition, duration, duration); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.entryCondition = entryCondition;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public Status getStatus() { return status; }

    public final boolean tryStart(ServerLevel level, E entity, long time) {
        boolean met = entryCondition.entrySet().stream().allMatch(e -> entity.getBrain().checkMemory(e.getKey(), e.getValue()));
        if (met && checkExtraStartConditions(level, entity)) {
            status = Status.RUNNING;
            endTimestamp = time + minDuration + level.getRandom().nextInt(maxDuration + 1 - minDuration);
            start(level, entity, time);
            return true;
        }
        return false;
    }

    public final void tickOrStop(ServerLevel level, E entity, long time) {
        if (!timedOut(time) && canStillUse(level, entity, time)) tick(level, entity, time);
        else doStop(level, entity, time);
    }

    public final void doStop(ServerLevel level, E entity, long time) {
        status = Status.STOPPED;
        stop(level, entity, time);
    }

    protected boolean timedOut(long time) { return time > endTimestamp; }

    /** Whether a change of activity may stop this behavior while it runs. */
    protected boolean canInterrupt(long time) { return true; }

    /**
     * The game's Behavior calls checkExtraStartConditions alone; here it falls through shouldStart
     * to canStart, whose default true matches the game's default.
     */
    protected boolean checkExtraStartConditions(ServerLevel level, E entity) { return shouldStart(level, entity); }

    protected boolean shouldStart(ServerLevel level, E entity) { return canStart(level, entity); }

    protected boolean canStart(Level level, E entity) { return true; }

    /**
     * Falls through shouldKeepRunning to the Level overload here; with none of them overridden it
     * still gives false, as the game's default canStillUse does.
     */
    protected boolean canStillUse(ServerLevel level, E entity, long time) { return shouldKeepRunning(level, entity, time); }

    protected boolean shouldKeepRunning(ServerLevel level, E entity, long time) { return canStillUse((Level) level, entity, time); }

    protected boolean canStillUse(Level level, E entity, long time) { return false; }

    protected void start(ServerLevel level, E entity, long time) { start((Level) level, entity, time); }

    protected void start(Level level, E entity, long time) {
    }

    protected void tick(ServerLevel level, E entity, long time) { tick((Level) level, entity, time); }

    protected void tick(Level level, E entity, long time) {
    }

    protected void stop(ServerLevel level, E entity, long time) { stop((Level) level, entity, time); }

    protected void stop(Level level, E entity, long time) {
    }
}
