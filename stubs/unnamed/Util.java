// Stand-in for the host game: collection helpers.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public class Util {
    public static <T> List<T> shuffledCopy(List<T> list, RandomSource random) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy, random.asRandom());
        return copy;
    }

    public static <T> Collector<T, ?, List<T>> toMutableList() { return Collectors.toCollection(ArrayList::new); }
}
