// Stand-in for the host game: what a brain starts, ticks and stops.
package unnamed;

public interface BehaviorControl<E extends LivingEntity> {
    Behavior.Status getStatus();

    boolean tryStart(ServerLevel level, E entity, long time);

    void tickOrStop(ServerLevel level, E entity, long time);

    void doStop(ServerLevel level, E entity, long time);
}
