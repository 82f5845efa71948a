// Stand-in for the host game: common entity filters.
package unnamed;

import java.util.function.Predicate;

public class EntitySelector {
    public static final Predicate<Entity> NO_SPECTATORS = e -> !e.isSpectator();
}
