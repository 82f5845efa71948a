/*
 * A hostile mob whose decisions come from a brain built by BreezeAi and ticked on each server AI
 * step. Poses link server behaviors to client visuals. Behaviors set the sliding, inhaling,
 * shooting or long jumping pose. On the client a pose change stops the running animations and
 * starts the matching one. tick spawns dust or jump particles by pose and keeps the idle animation
 * and a random whirl sound going. Projectiles other than wind charges may be reflected, and the
 * current target is read from brain memory rather than a field.
 */
package unnamed;

import com.mojang.serialization.Dynamic;

import java.util.Optional;

import javax.annotation.Nullable;

public class BreezeEntity extends Monster {
    private static final int MIN_DUST_PARTICLES = 1;

    private static final int SLIDE_DUST_PARTICLES = 20;
    private static final int JUMP_PARTICLES = 3;
    private static final int JUMP_PARTICLE_TICKS = 5;

    private static final int MIN_IDLE_SOUND_INTERVAL = 1;
    private static final int IDLE_SOUND_INTERVAL = 80;

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.63F)
                .add(Attributes.MAX_HEALTH, 30)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    /**
     * Animation states driven by onSyncedDataUpdated and tick, each started with the current
     * tickCount.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState slideAnimationState = new AnimationState();
    public AnimationState slideRecoverAnimationState = new AnimationState();
    public AnimationState longJumpAnimationState = new AnimationState();
    public AnimationState shootAnimationState = new AnimationState();
    public AnimationState inhaleAnimationState = new AnimationState();

    /**
     * Ticks of jump particles emitted so far; spawnJumpParticles stops after five, and any
     * shooting, inhaling or standing tick resets it.
     */
    private int particleTicks = 0;
    /**
     * Countdown to the next whirl sound; zero means a new interval is sampled.
     */
    private int idleSoundTimer = 0;

    /**
     * Plays the deflect sound at the breeze, then sends the projectile back using the standard
     * reverse deflection.
     */
    private static final ProjectileDeflection deflectHandler = (proj, breeze, random) -> {
        breeze.level().playSound(
            null, breeze, SoundEvents.BREEZE_DEFLECT, breeze.getSoundSource(),
            1.0F, 1.0F
        );
        ProjectileDeflection.REVERSE.deflect(proj, breeze, random);
    };

    public BreezeEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // A malus of -1 marks trapdoor-danger and fire-damage nodes as impassable for pathfinding.
        setPathfindingMalus(PathType.DANGER_TRAPDOOR, -1.0F);
        setPathfindingMalus(PathType.DAMAGE_FIRE, -1.0F);
        xpReward = 10;
    }

    @Override
    protected Brain<?> makeBrain(Dynamic<?> codec) {
        // The provider builds an empty brain with the sensors and memories listed in BreezeAi,
        // then BreezeAi adds the activities.
        return BreezeAi.makeBrain(this, brainProvider().makeBrain(codec));
    }

    @Override
    public Brain<BreezeEntity> getBrain() {
        // Unchecked cast; it holds because makeBrain always builds a Brain for this class.
        return (Brain<BreezeEntity>) super.getBrain();
    }

    @Override
    protected Brain.Provider<BreezeEntity> brainProvider() {
        return Brain.provider(BreezeAi.MEMORY_TYPES, BreezeAi.SENSOR_TYPES);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        // Runs only on the client and only for pose changes. Stopping the other animations first
        // means only one plays. The slide animation is not stopped here, so tick can see that a
        // slide ended and play the recovery.
        if (level().isClientSide() && DATA_POSE.equals(key)) {
            stopAllAnimations();
            var pose = getPose();
            switch (pose) {
                case SHOOTING -> shootAnimationState.startIfStopped(tickCount);
                case INHALING -> inhaleAnimationState.startIfStopped(tickCount);
                case SLIDING -> slideAnimationState.startIfStopped(tickCount);
            }
        }
        super.onSyncedDataUpdated(key);
    }

    private void stopAllAnimations() {
        shootAnimationState.stop();
        idleAnimationState.stop();
        inhaleAnimationState.stop();
        longJumpAnimationState.stop();
    }

    @Override
    public void tick() {
        var pose = getPose();
        switch (pose) {
            case SHOOTING, INHALING, STANDING -> resetParticleTicks()
                .spawnDustParticles(MIN_DUST_PARTICLES + getRandom().nextInt(MIN_DUST_PARTICLES));
            // Sliding produces a heavier trail of 20 particles per tick.
            case SLIDING -> spawnDustParticles(SLIDE_DUST_PARTICLES);
            case LONG_JUMPING -> {
                longJumpAnimationState.startIfStopped(tickCount);
                spawnJumpParticles();
            }
        }

        idleAnimationState.startIfStopped(tickCount);
        // A slide animation still running while the pose is no longer sliding means the slide just
        // ended, so the recovery animation plays once.
        if (pose != Pose.SLIDING && slideAnimationState.isStarted()) {
            slideRecoverAnimationState.start(tickCount);
            slideAnimationState.stop();
        }

        // At zero a new interval of 1–80 is sampled; otherwise the timer counts down. A sample of
        // 3 counts 2, 1, 0, and the whirl plays on that third tick.
        idleSoundTimer = idleSoundTimer == 0
                ? random.nextIntBetweenInclusive(MIN_IDLE_SOUND_INTERVAL, IDLE_SOUND_INTERVAL)
                : idleSoundTimer - 1;

        if (idleSoundTimer == 0) {
            playIdleSound();
        }
        super.tick();
    }

    public BreezeEntity resetParticleTicks() {
        particleTicks = 0;
        return this;
    }

    public void spawnJumpParticles() {
        // Pre-increment means particles appear while the count is 1 through 5; after that nothing
        // spawns until resetParticleTicks.
        if (++particleTicks > JUMP_PARTICLE_TICKS) return;

        // The block the breeze is inside is preferred; the block below is used only when the
        // breeze stands in air.
        BlockState particleState = !getInBlockState().isAir()
                ? getInBlockState()
                : getBlockStateOn();

        Vec3 motion = getDeltaMovement();
        // Particles are placed one tick of motion ahead, raised by 0.1.
        Vec3 particlePos = position().add(motion).offset(0.0, 0.1F, 0.0);

        for (int i = 0; i < JUMP_PARTICLES; i++) {
            level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, particleState),
                    particlePos.x, particlePos.y, particlePos.z,
                    0.0, 0.0, 0.0);
        }
    }

    public void spawnDustParticles(int numParticles) {
        // No dust while riding another entity.
        if (isPassenger()) return;

        Vec3 center = getBoundingBox().getCenter();
        Vec3 spawnPos = new Vec3(center.x, position().y, center.z);

        BlockState particleState = !getInBlockState().isAir()
                ? getInBlockState()
                : getBlockStateOn();

        // Blocks with an invisible render shape produce no dust.
        if (particleState.getRenderShape() == RenderShape.INVISIBLE) return;
        for (int i = 0; i < numParticles; i++) {
            level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, particleState),
                    spawnPos.x, spawnPos.y, spawnPos.z,
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    public void playAmbientSound() {
        var target = getTarget();
        if (target != null) {
            // With a target set, the ambient sound is skipped while the breeze is on the ground;
            // otherwise it plays at full volume and pitch.
            if (onGround()) return;
        }
        level().playLocalSound(this, getAmbientSound(), getSoundSource(), 1.0F, 1.0F);
    }

    public void playIdleSound() {
        // Pitch ranges over 0.7–1.1 and volume over 0.8–1.0.
        float pitch = 0.7F + 0.4F * random.nextFloat();
        float volume = 0.8F + 0.2F * random.nextFloat();
        level().playLocalSound(this, SoundEvents.BREEZE_WHIRL, getSoundSource(), volume, pitch);
    }

    @Override
    public ProjectileDeflection getDeflectionHandler(Projectile projectile) {
        // Wind charges are never deflected. Other projectiles are deflected only if this entity's
        // type is in the deflecting tag.
        if (projectile.getType() == EntityType.BREEZE_WIND_CHARGE
                || projectile.getType() == EntityType.WIND_CHARGE) return ProjectileDeflection.NONE;
        return getType().is(EntityTypeTags.DEFLECTS_PROJECTILES) ? deflectHandler : ProjectileDeflection.NONE;
    }

    @Override
    public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.BREEZE_DEATH; }
    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.BREEZE_HURT; }
    @Override
    protected SoundEvent getAmbientSound() { return onGround() ? SoundEvents.BREEZE_IDLE_GROUND : SoundEvents.BREEZE_IDLE_AIR; }

    public Optional<LivingEntity> findAttackTarget() {
        // Yields the attacker from the last HURT_BY memory when it is a living entity, and empty
        // otherwise.
        return getBrain().getMemory(MemoryModuleType.HURT_BY)
                .map(DamageSource::getEntity)
                .filter(e -> e instanceof LivingEntity)
                .map(e -> (LivingEntity) e);
    }

    public boolean isWithinJumpRange(Vec3 pos) {
        Vec3 center = blockPosition().getCenter();
        // Checks horizontal and vertical distance from the centre of the current block separately:
        // within 4 horizontally and 10 vertically.
        return pos.closerThan(center, 4.0, 10.0);
    }

    @Override
    protected void serverAiStep(ServerLevel level) {
        // The brain ticks before the activity is reselected, so new memories affect which activity
        // runs next.
        ProfilerFiller profiler = Profiler.get();
        profiler.push("breezeBrain");
        getBrain().tick(level, this);

        profiler.popPush("breezeActivityUpdate");
        BreezeAi.setActivities(this);

        profiler.pop();
        super.serverAiStep(level);
    }

    @Override
    public boolean canAttackType(EntityType<?> entityType) {
        // Only players and iron golems count as attackable types.
        return entityType == EntityType.PLAYER || entityType == EntityType.IRON_GOLEM;
    }

    @Override
    public int getMaxHeadYRot() { return 30; }
    @Override
    public int getMaxHeadXRot() { return 25; }

    public double getHeadHeightOffset() {
        // Midpoint of the bounding box height plus 0.3 above the feet position.
        return getY() + getBbHeight() / 2.0F + 0.3F;
    }

    @Override
    public boolean canAttack(ServerLevel level, DamageSource source) {
        // Damage whose source entity is another breeze is always accepted; anything else is left
        // to the superclass check.
        return source.getEntity() instanceof BreezeEntity || super.canAttack(level, source);
    }

    @Override
    public double getRidingOffset() {
        return getEyeHeight();
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource damageSource) {
        // Falls longer than 3 blocks play the landing sound; fall damage itself is still handled
        // by the superclass.
        if (fallDistance > 3.0) {
            playSound(SoundEvents.BREEZE_LAND, 1.0F, 1.0F);
        }
        return super.causeFallDamage(fallDistance, multiplier, damageSource);
    }

    @Override
    protected Entity.MovementEmission getListenerType() {
        return Entity.MovementEmission.EVENTS;
    }

    @Override
    @Nullable
    public LivingEntity getTarget() { return getTargetFromBrain(); }

    @Override
    public void addDebugValues(ServerLevel level, DebugValueSource.Registration display) {
        super.addDebugValues(level, display);
        // Exposes the attack target id and the jump target to the BREEZES debug subscription.
        display.register(DebugSubscriptions.BREEZES, () -> new DebugBreezeInfo(
                getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).map(Entity::getId),
                getBrain().getMemory(MemoryModuleType.BREEZE_JUMP_TARGET)));
    }
}
