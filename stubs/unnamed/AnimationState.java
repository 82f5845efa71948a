// Stand-in for the host game: a client animation, started at a tick or stopped.
package unnamed;

public class AnimationState {
    private int startTick = -1;

    public void start(int tick) { startTick = tick; }

    public void startIfStopped(int tick) {
        if (!isStarted()) start(tick);
    }

    public void stop() { startTick = -1; }

    public boolean isStarted() { return startTick >= 0; }
}
