// Stand-in for the host game: finds a path over walkable blocks (breadth first, one block up or down
// a step, wooden doors passable) and steers its mob along it.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PathNavigation {
    /**
     * Bounds the search by visited blocks, where the game's bound scales with follow range.
     */
    private static final int MAX_VISITED = 4096;
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public Path createPath(BlockPos target, int accuracy) {
        Level level = mob.level();
        BlockPos start = mob.blockPosition();
        Map<BlockPos, BlockPos> from = new HashMap<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        from.put(start, start);
        open.add(start);
        while (!open.isEmpty() && from.size() < MAX_VISITED) {
            BlockPos pos = open.poll();
            if (pos.closerThan(target, accuracy + 1)) {
                List<Node> nodes = new ArrayList<>();
                for (BlockPos p = pos; !p.equals(start); p = from.get(p)) nodes.add(0, new Node(p));
                nodes.add(0, new Node(start));
                return new Path(nodes);
            }
            for (Direction d : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
                for (int dy = -1; dy <= 1; dy++) {
                    BlockPos next = pos.relative(d).offset(0, dy, 0);
                    // Pathfinding malus plays no part here, unlike in the game's pathfinder.
                    if (!from.containsKey(next) && level.isWalkable(next)) {
                        from.put(next, pos);
                        open.add(next);
                        break;
                    }
                }
            }
        }
        return null;
    }

    public boolean moveTo(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        if (path != null && !path.isDone()) path.advance();
        return path != null;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
    }

    public boolean isDone() { return path == null || path.isDone(); }

    public void stop() { path = null; }

    public Path getPath() { return path; }

    /** Moves the mob toward the next node, advancing when it stands in it. */
    public void tick() {
        if (isDone()) return;
        Vec3 to = Vec3.atBottomCenterOf(path.getNextNode().pos());
        Vec3 d = to.subtract(mob.position());
        if (d.x * d.x + d.z * d.z < 0.04 && Math.abs(d.y) < 1) {
            path.advance();
            return;
        }
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed;
        Vec3 h = new Vec3(d.x, 0, d.z).normalize().scale(Math.min(step, Math.sqrt(d.x * d.x + d.z * d.z)));
        // Velocity is set directly, with a fixed 0.42 hop; the game passes the node to the mob's
        // move control.
        mob.setDeltaMovement(new Vec3(h.x, d.y > 0.5 && mob.onGround() ? 0.42 : mob.getDeltaMovement().y, h.z));
        mob.lookAt(EntityAnchorArgument.Anchor.FEET, to);
    }
}
