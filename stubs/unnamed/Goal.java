// Stand-in for the host game: one goal a mob's goal selector may run.
package unnamed;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }
}
