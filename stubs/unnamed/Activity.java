// Stand-in for the host game: a named group of behaviors in a brain.
package unnamed;

public record Activity(String name) {
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
    public static final Activity WORK = new Activity("work");
    public static final Activity PLAY = new Activity("play");
    public static final Activity REST = new Activity("rest");
    public static final Activity FIGHT = new Activity("fight");

    @Override
    public String toString() { return name; }
}
