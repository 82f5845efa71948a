// Stand-in for the host game: the living entities a mob can see, nearest first.
package unnamed;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public record NearestVisibleLivingEntities(List<LivingEntity> entities) {
    public boolean contains(Predicate<LivingEntity> predicate) {
        return entities.stream().anyMatch(predicate);
    }

    public Optional<LivingEntity> findClosest(Predicate<LivingEntity> predicate) {
        return entities.stream().filter(predicate).findFirst();
    }
}
