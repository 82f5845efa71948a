/*
 * A neutral zombie variant that stays calm until it is hurt or angered, then chases its target,
 * speeds up, roars and rallies nearby mobs of its own class. On each server AI step it adds or
 * removes a temporary speed bonus according to aggression. While aggressive it counts down the
 * roar timer, and it updates persistent anger. While a target exists it counts down the alert
 * cooldown before calling others in range. setTarget seeds both timers only when a target is first
 * acquired, so the roar and the first alert come after a random delay.
 */
package unnamed;

import java.util.UUID;

import javax.annotation.Nullable;

public class AngryMob extends Zombie implements NeutralMob {
    /**
     * Baby hitbox: the zombified piglin dimensions halved, with a fixed eye height, returned by
     * getDefaultDimensions when isBaby is true.
     */
    private static final EntityDimensions babyDimensions = EntityType.ZOMBIFIED_PIGLIN.getDimensions().scale(0.5f).withEyeHeight(0.97f);
    private static final ResourceLocation attackingModifierId = ResourceLocation.withDefaultNamespace("attacking");
    /**
     * Flat +0.05 movement speed applied while aggressive; it is keyed by attackingModifierId so
     * the hasModifier check stops it stacking.
     */
    private static final AttributeModifier attackingSpeedModifier = new AttributeModifier(attackingModifierId, 0.05, AttributeModifier.Operation.ADD_VALUE);
    /**
     * Random roar delay of zero to one second, sampled in ticks whenever a first target is set.
     */
    private static final UniformInt roarDelayRange = TimeUtil.rangeOfSeconds(0, 1);
    /**
     * Ticks left until the roar; zero means no roar is pending, because tickRoarTimer only counts
     * down positive values.
     */
    private int roarTicks;
    private static final UniformInt angerTimeRange = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * Remaining anger time, set by startPersistentAngerTimer and handled through the NeutralMob
     * getter and setter.
     */
    private int anger;
    @Nullable
    private UUID persistentAngerTarget;
    private static final int ALERT_RADIUS = 10;
    private static final UniformInt alertCooldownRange = TimeUtil.rangeOfSeconds(4, 6);
    /**
     * Ticks until the next alert attempt; it is resampled after each attempt, whether or not the
     * target was visible.
     */
    private int alertCooldown;

    public AngryMob(EntityType<? extends AngryMob> entityType, Level level) {
        super(entityType, level);
        // A positive malus makes paths avoid lava without forbidding it outright.
        setPathfindingMalus(PathType.LAVA, 8.0f);
    }

    @Override
    public void setPersistentAngerTarget(@Nullable UUID uuid) {
        persistentAngerTarget = uuid;
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(2, new ZombieAttackGoal(this, 1.0, false));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // Only players this mob is angry at pass the isAngryAt predicate, so unprovoked players
        // are never picked.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Player.class, 10, true, false, this::isAngryAt));
        targetSelector.addGoal(3, new ResetUniversalAngerTargetGoal(this, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Reinforcement chance is fixed at 0, so hits on this mob do not summon extra zombies.
        return Zombie.createAttributes().add(Attributes.SPAWN_REINFORCEMENTS_CHANCE, 0.0).add(Attributes.MOVEMENT_SPEED, 0.23f).add(Attributes.ATTACK_DAMAGE, 5.0);
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose entityPose) {
        return isBaby() ? babyDimensions : super.getDefaultDimensions(entityPose);
    }

    @Override
    protected boolean canBeLeashed() {
        return false;
    }

    @Override
    protected void serverAiStep(ServerLevel level) {
        AttributeInstance attribute = getAttribute(Attributes.MOVEMENT_SPEED);
        if (isAggressive()) {
            // Babies never get the bonus, and the hasModifier check avoids re-adding it every
            // tick.
            if (!isBaby() && !attribute.hasModifier(attackingModifierId)) {
                attribute.addTransientModifier(attackingSpeedModifier);
            }

            tickRoarTimer();
        }
        else if (attribute.hasModifier(attackingModifierId)) {
            attribute.removeModifier(attackingModifierId);
        }

        updatePersistentAnger(level, true);
        // Alert timing only advances while a target exists; with no target the cooldown is frozen.
        if (getTarget() != null) tickAlertCooldown();

        super.serverAiStep(level);
    }

    private void tickRoarTimer() {
        if (roarTicks > 0) {
            --roarTicks;
            // The roar fires once, on the tick the counter reaches zero, and then stays idle until
            // setTarget reseeds it.
            if (roarTicks == 0) roar();
        }
    }

    private void tickAlertCooldown() {
        if (alertCooldown > 0) {
            --alertCooldown;
        }
        else {
            // An expired cooldown triggers one alert if the target is visible. A new cooldown of
            // 4–6 seconds follows, so alerts repeat at most every few seconds.
            if (getSensing().hasLineOfSight(getTarget())) alertNearbyMobs();
            alertCooldown = alertCooldownRange.sample(random);
        }
    }

    private void alertNearbyMobs() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        // Unit cube at this mob's position, widened by follow range horizontally and by 10
        // vertically; with follow range 35 it spans 71 × 21 × 71 blocks.
        AABB box = AABB.unitCubeFromLowerCorner(position()).inflate(range, 10.0, range);
        // Only other idle mobs that are not allied to the target inherit it; mobs that already
        // have a target are never redirected.
        level().getEntitiesOfClass(AngryMob.class, box, EntitySelector.NO_SPECTATORS).stream()
            .filter(other -> other != this)
            .filter(other -> other.getTarget() == null)
            .filter(other -> !other.isAlliedTo(getTarget()))
            .forEach(other -> other.setTarget(getTarget()));
    }

    private void roar() {
        // Doubled volume and a higher pitch set the roar apart from the normal angry ambient
        // sound.
        playSound(SoundEvents.ZOMBIFIED_PIGLIN_ANGRY, getSoundVolume() * 2.0f, getVoicePitch() * 1.8f);
    }

    @Override
    public void setTarget(@Nullable LivingEntity entity) {
        // Timers are seeded only on the change from no target to a target; switching from one
        // target to another keeps the running timers.
        if (getTarget() == null && entity != null) {
            roarTicks = roarDelayRange.sample(random);
            alertCooldown = alertCooldownRange.sample(random);
        }
        super.setTarget(entity);
    }

    @Override
    public void startPersistentAngerTimer() {
        setAnger(angerTimeRange.sample(random));
    }

    public static boolean canSpawn(EntityType<AngryMob> entityType, LevelAccessor level, EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Spawning is refused on peaceful difficulty or on top of a nether wart block.
        return level.getDifficulty() != Difficulty.PEACEFUL && !level.getBlockState(pos.below()).is(Blocks.NETHER_WART_BLOCK);
    }

    @Override
    public boolean isTargetValid(LevelReader level) {
        // Valid only when the level reports this mob's position unobstructed and its bounding box
        // free of any liquid.
        return level.isUnobstructed(this) && !level.containsAnyLiquid(getBoundingBox());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        addPersistentAngerSaveData(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        readPersistentAngerSaveData(level(), input);
    }

    @Override
    public void setAnger(int time) {
        anger = time;
    }

    @Override
    public int getAnger() {
        return anger;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return isAggressive() ? SoundEvents.ZOMBIFIED_PIGLIN_ANGRY : SoundEvents.ZOMBIFIED_PIGLIN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ZOMBIFIED_PIGLIN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ZOMBIFIED_PIGLIN_DEATH;
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
    }

    @Override
    protected void clearSpeedAttribute() {
        // Resets the reinforcement chance to 0 rather than touching any speed value.
        getAttribute(Attributes.SPAWN_REINFORCEMENTS_CHANCE).setBaseValue(0.0);
    }

    @Override
    @Nullable
    public UUID getPersistentAngerTarget() {
        return persistentAngerTarget;
    }

    @Override
    public boolean isTargetable(ServerLevel level, Player player) {
        // Players are targetable only while this mob is angry at them.
        return isAngryAt(player, level);
    }

    @Override
    public boolean interactWithItem(ServerLevel level, ItemStack item) {
        return canHoldItem(item);
    }
}
