// Stand-in for the host game: the kinds of memory a brain can hold.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * No registry entry or codec is kept, so unlike the game's codec-backed memories none of these can
 * be saved through this type.
 */
public final class MemoryModuleType<U> {
    static final List<MemoryModuleType<?>> ALL = new ArrayList<>();
    public static final MemoryModuleType<UUID> ANGRY_AT = register("angry_at");
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = register("attack_target");
    public static final MemoryModuleType<Unit> BREEZE_JUMP_COOLDOWN = register("breeze_jump_cooldown");
    public static final MemoryModuleType<Unit> BREEZE_JUMP_INHALING = register("breeze_jump_inhaling");
    public static final MemoryModuleType<BlockPos> BREEZE_JUMP_TARGET = register("breeze_jump_target");
    public static final MemoryModuleType<Unit> BREEZE_LEAVING_WATER = register("breeze_leaving_water");
    public static final MemoryModuleType<Unit> BREEZE_SHOOT = register("breeze_shoot");
    public static final MemoryModuleType<Unit> BREEZE_SHOOT_CHARGING = register("breeze_shoot_charging");
    public static final MemoryModuleType<Unit> BREEZE_SHOOT_RECOVERING = register("breeze_shoot_recovering");
    public static final MemoryModuleType<Unit> BREEZE_SHOOT_COOLDOWN = register("breeze_shoot_cooldown");
    public static final MemoryModuleType<Long> CANT_REACH_WALK_TARGET_SINCE = register("cant_reach_walk_target_since");
    public static final MemoryModuleType<BlockPos> CELEBRATE_LOCATION = register("celebrate_location");
    public static final MemoryModuleType<GlobalPos> CLAIMED_SITE = register("claimed_site");
    public static final MemoryModuleType<Boolean> DANCING = register("dancing");
    public static final MemoryModuleType<Set<GlobalPos>> DOORS_TO_CLOSE = register("doors_to_close");
    public static final MemoryModuleType<BlockPos> HARVEST_POS = register("harvest_pos");
    public static final MemoryModuleType<GlobalPos> HOME = register("home");
    public static final MemoryModuleType<DamageSource> HURT_BY = register("hurt_by");
    public static final MemoryModuleType<LivingEntity> HURT_BY_ENTITY = register("hurt_by_entity");
    public static final MemoryModuleType<LivingEntity> INTERACTABLE_ENTITY = register("interactable_entity");
    public static final MemoryModuleType<LivingEntity> INTERACTION_TARGET = register("interaction_target");
    public static final MemoryModuleType<Long> LAST_WOKEN = register("last_woken");
    public static final MemoryModuleType<PositionTracker> LOOK_TARGET = register("look_target");
    public static final MemoryModuleType<GlobalPos> MEETING_POINT = register("meeting_point");
    public static final MemoryModuleType<LivingEntity> NEAREST_ATTACKABLE = register("nearest_attackable");
    public static final MemoryModuleType<List<LivingEntity>> NEAREST_LIVING_ENTITIES = register("nearest_living_entities");
    public static final MemoryModuleType<GlobalPos> NEAREST_TARGET = register("nearest_target");
    public static final MemoryModuleType<NearestVisibleLivingEntities> NEAREST_VISIBLE_LIVING_ENTITIES = register("nearest_visible_living_entities");
    public static final MemoryModuleType<Player> NEAREST_VISIBLE_PLAYER = register("nearest_visible_player");
    public static final MemoryModuleType<LivingEntity> NEAREST_VISIBLE_TARGET = register("nearest_visible_target");
    public static final MemoryModuleType<ItemEntity> NEAREST_VISIBLE_WANTED_ITEM = register("nearest_visible_wanted_item");
    public static final MemoryModuleType<Path> PATH = register("path");
    public static final MemoryModuleType<GlobalPos> POTENTIAL_JOB_SITE = register("potential_job_site");
    public static final MemoryModuleType<List<GlobalPos>> SECONDARY_JOB_SITE = register("secondary_job_site");
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = register("walk_target");

    private final String name;

    private MemoryModuleType(String name) { this.name = name; }

    private static <U> MemoryModuleType<U> register(String name) {
        MemoryModuleType<U> type = new MemoryModuleType<>(name);
        ALL.add(type);
        return type;
    }

    /**
     * Gives the bare name, without the namespace the game's registry key carries.
     */
    @Override
    public String toString() { return name; }
}
