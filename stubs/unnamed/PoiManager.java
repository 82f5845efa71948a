// Stand-in for the host game: the points of interest of a level, each with free tickets.
package unnamed;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public class PoiManager {
    private final Map<BlockPos, PoiType> types = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> freeTickets = new LinkedHashMap<>();

    public enum Occupancy {
        ANY, HAS_SPACE, IS_OCCUPIED
    }

    public void add(BlockPos pos, PoiType type) {
        types.put(pos, type);
        freeTickets.put(pos, type.maxTickets());
    }

    public boolean exists(BlockPos pos, Predicate<PoiType> type) { return types.containsKey(pos) && type.test(types.get(pos)); }

    /** Takes a ticket of the point; false when none is free. */
    public boolean take(BlockPos pos) {
        if (freeTickets.getOrDefault(pos, 0) <= 0) return false;
        freeTickets.merge(pos, -1, Integer::sum);
        return true;
    }

    /**
     * A position with no registered point gives false here, whereas the game's manager throws for
     * a point that was never registered.
     */
    public boolean release(BlockPos pos) {
        if (!types.containsKey(pos) || freeTickets.get(pos) >= types.get(pos).maxTickets()) return false;
        freeTickets.merge(pos, 1, Integer::sum);
        return true;
    }

    public int getFreeTickets(BlockPos pos) { return freeTickets.getOrDefault(pos, 0); }

    private boolean occupancy(BlockPos pos, Occupancy occupancy) {
        return switch (occupancy) {
            case ANY -> true;
            case HAS_SPACE -> freeTickets.get(pos) > 0;
            case IS_OCCUPIED -> freeTickets.get(pos) < types.get(pos).maxTickets();
        };
    }

    private List<BlockPos> matching(Predicate<PoiType> type, Predicate<BlockPos> pos, BlockPos center, int radius, Occupancy occupancy) {
        return types.keySet().stream().filter(p -> Math.abs(p.getX() - center.getX()) <= radius && Math.abs(p.getY() - center.getY()) <= radius
                        && Math.abs(p.getZ() - center.getZ()) <= radius)
                .filter(p -> type.test(types.get(p)) && pos.test(p) && occupancy(p, occupancy)).toList();
    }

    /** The nearest matching point within the square of the radius around the center. */
    public Optional<BlockPos> getInSquare(Predicate<PoiType> type, Predicate<BlockPos> pos, BlockPos center, int radius, Occupancy occupancy) {
        return matching(type, pos, center, radius, occupancy).stream()
                .min(Comparator.comparingDouble(p -> p.getCenter().distanceToSqr(center.getCenter())));
    }

    /** A matching point within the radius, picked at random. */
    public Optional<BlockPos> find(Predicate<PoiType> type, Predicate<BlockPos> pos, Occupancy occupancy, BlockPos center, int radius,
                                   RandomSource random) {
        List<BlockPos> found = matching(type, pos, center, radius, occupancy).stream().filter(p -> p.closerThan(center, radius)).toList();
        return found.isEmpty() ? Optional.empty() : Optional.of(found.get(random.nextInt(found.size())));
    }
}
