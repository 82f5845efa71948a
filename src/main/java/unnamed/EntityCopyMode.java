/*
 * Transfers state from a mob onto a replacement mob in one of two modes. Each constant implements
 * copyTo with its own handling of riders, leash and vehicle, then calls copyBaseTo for the state
 * both modes share: effects, age, anger memory, flags, tags, selected data components and team.
 * SINGLE moves position, motion, riders, equipment and leash to the clone, while SPLIT_ON_DEATH
 * only detaches the first rider and drops the leash. The settings argument decides whether
 * equipment and loot pickup carry over and which team the clone joins.
 */
package unnamed;

import java.util.Set;

public enum EntityCopyMode {
    /**
     * Moves passengers, vehicle, equipment and leash over to the clone.
     */
    SINGLE(true) {
        @Override
        void copyTo(Mob original, Mob clone, ConversionParams settings) {
            Entity passenger = original.getFirstPassenger();
            clone.copyPosition(original);
            clone.setDeltaMovement(original.getDeltaMovement());
            // The first passenger is taken off the original and has its boarding cooldown cleared
            // before remounting, and any riders the clone already has are discarded, so that
            // passenger ends up as the clone's only rider.
            if (passenger != null) {
                passenger.stopRiding();
                passenger.boardingCooldown = 0;
                for (Entity rider : clone.getPassengers()) {
                    rider.stopRiding();
                    rider.remove(Entity.RemovalReason.DISCARDED);
                }
                passenger.startRiding(clone);
            }
            Entity vehicle = original.getVehicle();
            // The original leaves its vehicle before the clone mounts it.
            if (vehicle != null) {
                original.stopRiding();
                clone.mount(vehicle, false, false);
            }
            // copyAndClear moves each non-empty stack, emptying the original's slot so the item is
            // not duplicated, and the slot's drop chance goes with it.
            if (settings.keepEquipment()) {
                for (EquipmentSlot slot : EquipmentSlot.VALUES) {
                    ItemStack stack = original.getItemBySlot(slot);
                    if (!stack.isEmpty()) {
                        clone.setItemSlot(slot, stack.copyAndClear());
                        clone.setDropChance(slot, original.getDropChances().forSlot(slot));
                    }
                }
            }
            clone.fallDistance = original.fallDistance;
            clone.setSharedFlag(7, original.isFallFlying());
            clone.lastHurtByPlayerTime = original.lastHurtByPlayerTime;
            clone.hurtTime = original.hurtTime;
            clone.yBodyRot = original.yBodyRot;
            clone.setOnGround(original.onGround());
            original.getSleepingPos().ifPresent(clone::setSleepingPos);
            Entity leashHolder = original.getLeashHolder();
            if (leashHolder != null) {
                clone.setLeashedTo(leashHolder, true);
            }
            copyBaseTo(original, clone, settings);
        }
    },
    /**
     * Detaches the first passenger and drops the leash before copying the shared state.
     */
    SPLIT_ON_DEATH(false) {
        @Override
        void copyTo(Mob original, Mob clone, ConversionParams settings) {
            Entity passenger = original.getFirstPassenger();
            if (passenger != null) {
                passenger.stopRiding();
            }
            Entity leashHolder = original.getLeashHolder();
            if (leashHolder != null) {
                original.dropLeash();
            }
            copyBaseTo(original, clone, settings);
        }
    };

    private static final Set<DataComponentType<?>> copiedKeys = Set.of(
        DataComponents.CUSTOM_NAME,
        DataComponents.CUSTOM_DATA
    );

    private final boolean single;

    EntityCopyMode(boolean single) {
        this.single = single;
    }

    public boolean isSingle() {
        return single;
    }

    /**
     * Each constant supplies its own transfer, and both shown implementations end by calling
     * copyBaseTo.
     */
    abstract void copyTo(Mob original, Mob clone, ConversionParams settings);

    void copyBaseTo(Mob original, Mob clone, ConversionParams settings) {
        clone.setAbsorptionAmount(original.getAbsorptionAmount());

        // Each effect is wrapped in a new instance rather than shared with the original.
        for (MobEffectInstance effect : original.getActiveEffects()) {
            clone.addEffect(new MobEffectInstance(effect));
        }

        // Baby status only ever switches on; an adult original leaves the clone's own setting
        // untouched.
        if (original.isBaby()) {
            clone.setBaby(true);
        }

        if (original instanceof AgeableMob ageable && clone instanceof AgeableMob cloneAgeable) {
            cloneAgeable.setAge(ageable.getAge());
            cloneAgeable.forcedAge = ageable.forcedAge;
            cloneAgeable.forcedAgeTimer = ageable.forcedAgeTimer;
        }

        Brain<?> brain = original.getBrain();
        Brain<?> cloneBrain = clone.getBrain();
        // The anger target is copied only if the original's brain registers that memory and
        // currently holds a value for it.
        if (brain.checkMemory(MemoryModuleType.ANGRY_AT, MemoryStatus.REGISTERED) && brain.hasMemoryValue(MemoryModuleType.ANGRY_AT)) {
            cloneBrain.setMemory(MemoryModuleType.ANGRY_AT, brain.getMemory(MemoryModuleType.ANGRY_AT));
        }

        if (settings.preserveCanPickUpLoot()) {
            clone.setCanPickUpLoot(original.canPickUpLoot());
        }

        clone.setLeftHanded(original.isLeftHanded());
        clone.setNoAi(original.isNoAi());
        if (original.isPersistenceRequired()) {
            clone.setPersistenceRequired();
        }

        clone.setCustomNameVisible(original.isCustomNameVisible());
        clone.setSharedFlagOnFire(original.isOnFire());
        clone.setInvulnerable(original.isInvulnerable());
        clone.setNoGravity(original.isNoGravity());
        clone.setPortalCooldown(original.getPortalCooldown());
        clone.setSilent(original.isSilent());
        original.getTags().forEach(clone::addTag);

        for (DataComponentType<?> key : copiedKeys) {
            copyKeyTo(original, clone, key);
        }

        // With a team given, the clone joins it; the original is removed only when it is already
        // on that very team object, otherwise its membership stays.
        if (settings.team() != null) {
            var scoreboard = clone.level().getScoreboard();
            scoreboard.addPlayerToTeam(clone.getStringUUID(), settings.team());
            if (original.getTeam() != null && original.getTeam() == settings.team()) {
                scoreboard.removePlayerFromTeam(original.getStringUUID(), original.getTeam());
            }
        }

        // Door breaking is only switched on, and only when both mobs are zombies.
        if (original instanceof Zombie zombie && zombie.canBreakDoors() && clone instanceof Zombie cloneZombie) {
            cloneZombie.setCanBreakDoors(true);
        }
    }

    /**
     * Generic helper so the value read and the key written share the type T; a component the
     * original lacks is skipped, leaving the clone's own value.
     */
    private static <T> void copyKeyTo(Mob original, Mob clone, DataComponentType<T> key) {
        T value = original.get(key);
        if (value != null) {
            clone.setComponent(key, value);
        }
    }
}
