// Stand-in for the host game: a living entity with goals, a target, navigation, jumping,
// equipment, leash and conversion into another type.
package unnamed;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final JumpControl jumpControl = new JumpControl();
    private final Sensing sensing = new Sensing(this);
    private final Map<PathType, Float> pathfindingMalus = new HashMap<>(Map.of(PathType.LAVA, -1.0F));
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final DropChances dropChances = new DropChances();
    protected int xpReward;
    private LivingEntity target;
    private LivingEntity lastHurtByMob;
    private boolean aggressive;
    private boolean canPickUpLoot;
    private boolean leftHanded;
    private boolean noAi;
    private boolean persistenceRequired;
    private Entity leashHolder;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected Brain.Provider<?> brainProvider() { return Brain.provider(MemoryModuleType.ALL, java.util.List.of()); }

    protected void registerGoals() {
    }

    @Nullable
    public LivingEntity getTarget() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    @Nullable
    protected LivingEntity getTargetFromBrain() { return getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null); }

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; }

    @Override
    protected void onHurtBy(LivingEntity attacker) { lastHurtByMob = attacker; }

    public boolean isAggressive() { return aggressive; }

    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }

    public PathNavigation getNavigation() { return navigation; }

    public JumpControl getJumpControl() { return jumpControl; }

    public Sensing getSensing() { return sensing; }

    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }

    /**
     * Unset types give 0, where the game falls back to each path type's own default malus.
     */
    public float getPathfindingMalus(PathType type) { return pathfindingMalus.getOrDefault(type, 0.0F); }

    public boolean canAttackType(EntityType<?> type) { return true; }

    @Override
    public boolean canAttack(LivingEntity target) { return canAttackType(target.getType()) && super.canAttack(target); }

    public boolean isTargetValid(LevelReader level) { return true; }

    public boolean isTargetable(ServerLevel level, Player player) { return true; }

    public float getFluidJumpThreshold() { return getEyeHeight() < 0.4 ? 0.0F : 0.4F; }

    /**
     * The game's mob allows 75 degrees of head yaw.
     */
    public int getMaxHeadYRot() { return 40; }

    public int getMaxHeadXRot() { return 40; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.chances.put(slot, chance); }

    public DropChances getDropChances() { return dropChances; }

    public boolean canPickUpLoot() { return canPickUpLoot; }

    public void setCanPickUpLoot(boolean can) { canPickUpLoot = can; }

    @Override
    public boolean canPickUpItems() { return canPickUpLoot; }

    public boolean canHoldItem(ItemStack stack) { return true; }

    public boolean interactWithItem(ServerLevel level, ItemStack stack) { return false; }

    public boolean isLeftHanded() { return leftHanded; }

    public void setLeftHanded(boolean left) { leftHanded = left; }

    public boolean isNoAi() { return noAi; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    public void setPersistenceRequired() { persistenceRequired = true; }

    public void setBaby(boolean baby) {
    }

    protected boolean canBeLeashed() { return true; }

    @Nullable
    public Entity getLeashHolder() { return leashHolder; }

    /**
     * The broadcast flag is ignored; the game then sends the leash link to clients.
     */
    public void setLeashedTo(Entity holder, boolean broadcast) {
        if (canBeLeashed()) leashHolder = holder;
    }

    public void dropLeash() { leashHolder = null; }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }

    /** Sets up a mob that has just spawned. */
    public void finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason) {
        // Only fills equipment; the game also adds a random follow-range bonus and makes about one
        // mob in twenty left-handed.
        populateDefaultEquipmentSlots(random, difficulty);
    }

    /**
     * Deals only the attack-damage value, without the game's knockback and weapon enchantment
     * effects.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target instanceof LivingEntity living
                && living.hurtServer(level, DamageSource.mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    protected SoundEvent getAmbientSound() { return null; }

    public void playAmbientSound() {
        SoundEvent sound = getAmbientSound();
        if (sound != null) makeSound(sound);
    }

    /** Replaces this mob by a new one of the given type, copied over as the params' mode says. */
    @Nullable
    public <T extends Mob> T convertTo(EntityType<T> type, ConversionParams params, Consumer<T> finalizer) {
        if (isRemoved()) return null;
        T clone = type.create(level());
        params.type().copyTo(this, clone, params);
        finalizer.accept(clone);
        level().addFreshEntity(clone);
        if (params.type().isSingle()) discard();
        return clone;
    }

    @Override
    protected void serverAiStep(ServerLevel level) {
        if (noAi) return;
        // Sensing, move control and look control are not ticked here, unlike the game.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        jumpControl.tick(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playAmbientSound();
        }
    }

    public static class DropChances {
        private final Map<EquipmentSlot, Float> chances = new EnumMap<>(EquipmentSlot.class);

        public float forSlot(EquipmentSlot slot) { return chances.getOrDefault(slot, 0.085F); }
    }
}
