// Stand-in for the host game: the profiler of the running thread.
package unnamed;

public class Profiler {
    private static final ThreadLocal<ProfilerFiller> CURRENT = ThreadLocal.withInitial(ProfilerFiller::new);

    public static ProfilerFiller get() { return CURRENT.get(); }
}
