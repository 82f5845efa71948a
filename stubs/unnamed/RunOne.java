// Stand-in for the host game: starts one of its behaviors, tried in a weighted random order, and
// runs as long as that one does.
package unnamed;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class RunOne<E extends LivingEntity> implements BehaviorControl<E> {
    private final List<? extends Pair<? extends BehaviorControl<? super E>, Integer>> weighted;
    private BehaviorControl<? super E> running;

    public RunOne(List<? extends Pair<? extends BehaviorControl<? super E>, Integer>> weighted) { this.weighted = weighted; }

    public Behavior.Status getStatus() {
        return running != null && running.getStatus() == Behavior.Status.RUNNING ? Behavior.Status.RUNNING : Behavior.Status.STOPPED;
    }

    public boolean tryStart(ServerLevel level, E entity, long time) {
        List<Pair<? extends BehaviorControl<? super E>, Integer>> left = new ArrayList<>(weighted);
        while (!left.isEmpty()) {
            int roll = level.getRandom().nextInt(left.stream().mapToInt(Pair::getSecond).sum());
            int i = 0;
            while (roll >= left.get(i).getSecond()) roll -= left.get(i++).getSecond();
            BehaviorControl<? super E> behavior = left.remove(i).getFirst();
            if (behavior.tryStart(level, entity, time)) {
                running = behavior;
                return true;
            }
        }
        return false;
    }

    public void tickOrStop(ServerLevel level, E entity, long time) {
        if (getStatus() == Behavior.Status.RUNNING) running.tickOrStop(level, entity, time);
    }

    public void doStop(ServerLevel level, E entity, long time) {
        if (getStatus() == Behavior.Status.RUNNING) running.doStop(level, entity, time);
    }
}
