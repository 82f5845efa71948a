// Stand-in for the host game: a behavior built by BehaviorBuilder that runs its trigger once when
// its memory requirements hold, and never stays running.
package unnamed;

import java.util.List;

public class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    private final List<MemoryAccessor<?, ?>> accessors;
    private final Trigger<E> trigger;

    OneShot(List<MemoryAccessor<?, ?>> accessors, Trigger<E> trigger) {
        this.accessors = accessors;
        this.trigger = trigger;
    }

    public Behavior.Status getStatus() { return Behavior.Status.STOPPED; }

    public boolean tryStart(ServerLevel level, E entity, long time) {
        Brain<?> brain = entity.getBrain();
        if (!accessors.stream().allMatch(a -> brain.checkMemory(a.type, a.status))) return false;
        accessors.forEach(a -> a.brain = brain);
        return trigger.trigger(level, entity, time);
    }

    public void tickOrStop(ServerLevel level, E entity, long time) {
    }

    public void doStop(ServerLevel level, E entity, long time) {
    }

    @FunctionalInterface
    public interface Trigger<E> {
        boolean trigger(ServerLevel level, E entity, long time);
    }
}
