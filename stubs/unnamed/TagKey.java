// Stand-in for the host game: a named tag, here simply the set of its members.
package unnamed;

import java.util.Set;

public record TagKey<T>(String name, Set<T> members) {
    public boolean contains(T value) { return members.contains(value); }
}
