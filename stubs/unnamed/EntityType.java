// Stand-in for the host game: a kind of entity, with its factory and size; mods register theirs here.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class EntityType<T extends Entity> {
    static final Map<String, EntityType<?>> REGISTRY = new LinkedHashMap<>();
    public static final EntityType<Player> PLAYER = register("player", Player::new, new EntityDimensions(0.6F, 1.8F, 1.62F));
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, new EntityDimensions(0.6F, 1.95F, 1.62F));
    public static final EntityType<PathfinderMob> IRON_GOLEM = register("iron_golem", PathfinderMob::new, new EntityDimensions(1.4F, 2.7F, 2.3F));
    public static final EntityType<Zombie> ZOMBIFIED_PIGLIN = register("zombified_piglin", Zombie::new, new EntityDimensions(0.6F, 1.95F, 1.79F));
    public static final EntityType<Projectile> WIND_CHARGE = register("wind_charge", Projectile::new, new EntityDimensions(0.3125F, 0.3125F, 0));
    public static final EntityType<Projectile> BREEZE_WIND_CHARGE = register("breeze_wind_charge", Projectile::new, new EntityDimensions(0.3125F, 0.3125F, 0));
    public static final EntityType<ItemEntity> ITEM = register("item", (type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY),
            new EntityDimensions(0.25F, 0.25F, 0.2F));

    private final String id;
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private EntityType(String id, EntityFactory<T> factory, EntityDimensions dimensions) {
        this.id = id;
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, EntityDimensions dimensions) {
        EntityType<T> type = new EntityType<>(id, factory, dimensions);
        REGISTRY.put(id, type);
        return type;
    }

    @Nullable
    public static EntityType<?> byId(String id) { return REGISTRY.get(id); }

    public EntityDimensions getDimensions() { return dimensions; }

    public boolean is(TagKey<String> tag) { return tag.contains(id); }

    /**
     * Only lava counts here, while the game also counts fire, cactus, sweet berry bushes, wither
     * roses and powder snow.
     */
    public boolean isBlockDangerous(BlockState state) { return state.is(Blocks.LAVA); }

    public T create(Level level) { return factory.create(this, level); }

    /** Creates the entity at the block if the type's spawn rule allows it, and adds it to the level. */
    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        // In the game this call does not check spawn rules, so a command or spawn-egg spawn there
        // is never refused this way.
        if (!SpawnPlacements.checkSpawnRules(this, level, reason, pos, level.getRandom())) return null;
        T entity = create(level);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Mob mob) mob.finalizeSpawn(level, new DifficultyInstance(level.getDifficulty()), reason);
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    public String toString() { return id; }
}
