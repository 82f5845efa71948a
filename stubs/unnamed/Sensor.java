// Stand-in for the host game: fills some of a brain's memories from the level on each brain tick.
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

public class Sensor<E extends LivingEntity> {
    static final double RANGE = 16.0;
    final Set<MemoryModuleType<?>> requires;
    private final BiConsumer<ServerLevel, E> sense;

    Sensor(Set<MemoryModuleType<?>> requires, BiConsumer<ServerLevel, E> sense) {
        this.requires = requires;
        this.sense = sense;
    }

    void tick(ServerLevel level, E entity) { sense.accept(level, entity); }

    /**
     * A test of (level, target): true while the mob could attack and see the target at some tick
     * within the last ticks; each test records the ticks at which it could.
     */
    public static BiPredicate<ServerLevel, LivingEntity> wasEntityAttackableLastNTicks(LivingEntity mob, int ticks) {
        Map<LivingEntity, Long> lastAttackable = new HashMap<>();
        return (level, target) -> {
            if (mob.canAttack(target) && mob.hasLineOfSight(target)) {
                lastAttackable.put(target, level.getGameTime());
            }
            Long last = lastAttackable.get(target);
            return last != null && level.getGameTime() - last <= ticks;
        };
    }

    static void senseLiving(ServerLevel level, LivingEntity entity) {
        List<LivingEntity> near = level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(RANGE, RANGE, RANGE),
                        e -> e != entity && e.isAlive() && e.distanceToSqr(entity) <= RANGE * RANGE).stream()
                .sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).toList();
        Brain<?> brain = entity.getBrain();
        brain.setMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES, near);
        brain.setMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES,
                new NearestVisibleLivingEntities(near.stream().filter(entity::hasLineOfSight).toList()));
    }

    static void senseHurtBy(ServerLevel level, LivingEntity entity) {
        DamageSource source = entity.getLastDamageSource();
        Brain<?> brain = entity.getBrain();
        brain.setMemory(MemoryModuleType.HURT_BY, source);
        brain.setMemory(MemoryModuleType.HURT_BY_ENTITY, source != null && source.getEntity() instanceof LivingEntity living ? living : null);
    }

    static void sensePlayers(ServerLevel level, LivingEntity entity) {
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER, level.getEntitiesOfClass(Player.class,
                        entity.getBoundingBox().inflate(RANGE, RANGE, RANGE), p -> p.isAlive() && entity.hasLineOfSight(p)).stream()
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity))).orElse(null));
    }

    /** Reads the visible entities that the nearest-living sensor, listed before this one, has just stored. */
    static void senseAttackable(ServerLevel level, LivingEntity entity) {
        double range = entity.getAttributeValue(Attributes.FOLLOW_RANGE);
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_ATTACKABLE, entity.getBrain()
                .getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
                .flatMap(visible -> visible.findClosest(e -> e.closerThan(entity, range) && entity.canAttack(e)))
                .orElse(null));
    }
}
