// Stand-in for the host game: an entity with a brain, attributes, health, effects, sleep and
// physics (gravity, water drag, friction).
package unnamed;

import com.mojang.serialization.Dynamic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Brain<?> brain;
    private float health;
    private float absorption;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private BlockPos sleepingPos;
    private boolean discardFriction;
    private DamageSource lastDamageSource;
    private int lastHurtTick = Integer.MIN_VALUE;
    private int deathTime;
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;
    public int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.get(type));
        health = getMaxHealth();
        brain = makeBrain(new Dynamic<>(null));
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.7);
    }

    protected Brain<?> makeBrain(Dynamic<?> data) { return brainProvider().makeBrain(data); }

    protected Brain.Provider<?> brainProvider() { return Brain.provider(List.of(), List.of()); }

    public Brain<?> getBrain() { return brain; }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.defaultValue() : instance.getValue();
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public float getAbsorptionAmount() { return absorption; }

    public void setAbsorptionAmount(float amount) { absorption = amount; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects; }

    public boolean addEffect(MobEffectInstance effect) { return effects.add(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.stream().anyMatch(e -> e.getEffect() == effect); }

    public float getJumpBoostPower() {
        return effects.stream().filter(e -> e.getEffect() == MobEffects.JUMP_BOOST).findFirst().map(e -> 0.1F * (e.getAmplifier() + 1)).orElse(0.0F);
    }

    public boolean isBaby() { return false; }

    public boolean isFallFlying() { return getSharedFlag(7); }

    public void setDiscardFriction(boolean discard) { discardFriction = discard; }

    public boolean canPickUpItems() { return false; }

    /** The damage that hurt this entity in the last 40 ticks, if any. */
    @Nullable
    public DamageSource getLastDamageSource() { return tickCount - lastHurtTick > 40 ? null : lastDamageSource; }

    /** Whether this entity takes the damage at all. */
    public boolean canAttack(ServerLevel level, DamageSource source) { return source.getEntity() != this; }

    public boolean canAttack(LivingEntity target) { return target.isAlive() && !target.isInvulnerable() && !target.isSpectator(); }

    public boolean hasLineOfSight(Entity other) {
        Vec3 eyes = position().offset(0, getEyeHeight(), 0);
        Vec3 to = other.position().offset(0, other.getEyeHeight(), 0);
        // The game also fails this check beyond 128 blocks, but here distance never matters.
        return other.level() == level() && level().clip(new ClipContext(eyes, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .getType() == HitResult.Type.MISS;
    }

    /**
     * Unlike the game, no invulnerability window follows a hit, and armor and absorption take none
     * of the damage.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive() || !canAttack(level, source)) return false;
        lastDamageSource = source;
        lastHurtTick = tickCount;
        hurtTime = 10;
        if (source.getEntity() instanceof Player) lastHurtByPlayerTime = 100;
        if (source.getEntity() instanceof LivingEntity attacker) onHurtBy(attacker);
        setHealth(health - amount);
        if (isDeadOrDying()) makeSound(getDeathSound());
        else makeSound(getHurtSound(source));
        return true;
    }

    protected void onHurtBy(LivingEntity attacker) {
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // The safe distance is fixed at three blocks and jump boost is ignored, though in the game
        // jump boost lowers fall damage.
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        return damage > 0 && level() instanceof ServerLevel server && hurtServer(server, source, damage);
    }

    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }

    protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }

    public float getSoundVolume() { return 1.0F; }

    public float getVoicePitch() { return (random.nextFloat() - random.nextFloat()) * 0.2F + (isBaby() ? 1.5F : 1.0F); }

    public boolean isSleeping() { return sleepingPos != null; }

    public Optional<BlockPos> getSleepingPos() { return Optional.ofNullable(sleepingPos); }

    public void setSleepingPos(BlockPos pos) { sleepingPos = pos; }

    /** Lies down on the bed, marking it occupied. */
    public void startSleeping(BlockPos bed) {
        BlockState state = level().getBlockState(bed);
        if (state.getBlock() instanceof BedBlock) level().setBlock(bed, state.setValue(BedBlock.OCCUPIED, true));
        sleepingPos = bed;
        setPos(bed.getX() + 0.5, bed.getY() + 0.5625, bed.getZ() + 0.5);
        setDeltaMovement(Vec3.ZERO);
        setPose(Pose.SLEEPING);
    }

    /** Gets up, freeing the bed and remembering when it woke. */
    public void stopSleeping() {
        if (sleepingPos == null) return;
        BlockState state = level().getBlockState(sleepingPos);
        if (state.getBlock() instanceof BedBlock) level().setBlock(sleepingPos, state.setValue(BedBlock.OCCUPIED, false));
        // The game looks for a free spot beside the bed, but here the entity always moves one
        // block up and one along z.
        setPos(getX(), sleepingPos.getY() + 1, getZ() + 1);
        sleepingPos = null;
        setPose(Pose.STANDING);
        // Every living entity records this here, while in the game the villager does.
        brain.setMemory(MemoryModuleType.LAST_WOKEN, level().getGameTime());
    }

    protected void serverAiStep(ServerLevel level) {
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (isDeadOrDying()) {
            if (++deathTime >= 20) remove(RemovalReason.KILLED);
            return;
        }
        if (level() instanceof ServerLevel server) serverAiStep(server);
        if (isPassenger() || isSleeping()) return;
        Vec3 v = getDeltaMovement();
        // Lava slows movement as much as water here, while the game damps movement in lava more
        // strongly.
        if (isInWater() || isInLava()) v = new Vec3(v.x * 0.8, v.y * 0.8 - 0.02, v.z * 0.8);
        else if (!isNoGravity()) v = v.offset(0, -LongJumpUtil.GRAVITY, 0);
        move(v);
        if (!discardFriction) {
            // Ground friction is fixed, so ice or slime blocks give no extra slide, unlike the
            // game.
            double f = onGround() ? 0.546 : 0.91;
            setDeltaMovement(new Vec3(getDeltaMovement().x * f, getDeltaMovement().y * 0.98, getDeltaMovement().z * f));
        }
    }
}
