// Stand-in for the host game: the spawn rule registered for each entity type.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> RULES = new HashMap<>();

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }

    /**
     * Registering a type twice replaces its rule here, whereas the game throws; the game's
     * register also takes a placement type and a heightmap.
     */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> rule) { RULES.put(type, rule); }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos,
                                                             RandomSource random) {
        SpawnPredicate<T> rule = (SpawnPredicate<T>) RULES.get(type);
        return rule == null || rule.test(type, level, reason, pos, random);
    }
}
