// Stand-in for the host game: time helpers; a second is 20 ticks.
package unnamed;

public class TimeUtil {
    public static UniformInt rangeOfSeconds(int min, int max) { return new UniformInt(min * 20, max * 20); }
}
