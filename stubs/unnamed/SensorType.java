// Stand-in for the host game: the sensors a brain can be built with.
package unnamed;

import java.util.Set;
import java.util.function.Supplier;

public record SensorType<S extends Sensor<?>>(Supplier<S> factory) {
    public static final SensorType<Sensor<LivingEntity>> NEAREST_LIVING_ENTITIES = new SensorType<>(() -> new Sensor<>(
            Set.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES), Sensor::senseLiving));
    public static final SensorType<Sensor<LivingEntity>> HURT_BY = new SensorType<>(() -> new Sensor<>(
            Set.of(MemoryModuleType.HURT_BY, MemoryModuleType.HURT_BY_ENTITY), Sensor::senseHurtBy));
    public static final SensorType<Sensor<LivingEntity>> NEAREST_PLAYERS = new SensorType<>(() -> new Sensor<>(
            Set.of(MemoryModuleType.NEAREST_VISIBLE_PLAYER), Sensor::sensePlayers));
    /**
     * The game's breeze sensor also fills the two nearest-entity memories itself; this one only
     * reads what the nearest-living sensor stored, so without that sensor no attack target is
     * found.
     */
    public static final SensorType<Sensor<LivingEntity>> BREEZE_ATTACK_ENTITY_SENSOR = new SensorType<>(() -> new Sensor<>(
            Set.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES,
                    MemoryModuleType.NEAREST_ATTACKABLE), Sensor::senseAttackable));
}
