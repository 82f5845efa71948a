// Stand-in for the host game: math helpers.
package unnamed;

public class Mth {
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
