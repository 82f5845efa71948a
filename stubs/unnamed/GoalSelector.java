// Stand-in for the host game: runs a mob's goals in order of priority.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal, boolean[] running) {
    }

    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal, new boolean[1]));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /**
     * Unlike the game, goals have no control flags, so none ever displace others.
     */
    public void tick() {
        for (Entry e : goals) {
            if (e.running[0] && !e.goal.canContinueToUse()) {
                e.running[0] = false;
                e.goal.stop();
            } else if (!e.running[0] && e.goal.canUse()) {
                e.running[0] = true;
                e.goal.start();
            }
            if (e.running[0]) e.goal.tick();
        }
    }
}
