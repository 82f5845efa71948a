// Stand-in for the host game: the attributes registered for each living entity type.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    /**
     * The iron golem lacks the game's attack damage and knockback resistance values here.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.MOVEMENT_SPEED, 0.1).build(),
            EntityType.VILLAGER, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).add(Attributes.FOLLOW_RANGE, 48.0).build(),
            EntityType.IRON_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0).add(Attributes.MOVEMENT_SPEED, 0.25).build(),
            EntityType.ZOMBIFIED_PIGLIN, Zombie.createAttributes().build()));

    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier get(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, LivingEntity.createLivingAttributes().build());
    }
}
