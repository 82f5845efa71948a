// Stand-in for the host game: a mob that is angry for a while at whoever provoked it, saving that
// anger with the mob.
package unnamed;

import java.util.UUID;

import javax.annotation.Nullable;

public interface NeutralMob {
    int getAnger();

    void setAnger(int ticks);

    @Nullable
    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable UUID uuid);

    void startPersistentAngerTimer();

    default boolean isAngry() { return getAnger() > 0; }

    default boolean isAngryAt(LivingEntity target, ServerLevel level) {
        return ((Mob) this).canAttack(target) && target.getUUID().equals(getPersistentAngerTarget());
    }

    /** Counts the anger down; at zero the mob forgets its target. */
    default void updatePersistentAnger(ServerLevel level, boolean stopWhenDone) {
        if (getAnger() > 0) {
            setAnger(getAnger() - 1);
            if (getAnger() == 0 && stopWhenDone) stopBeingAngry();
        }
    }

    default void stopBeingAngry() {
        Mob mob = (Mob) this;
        setPersistentAngerTarget(null);
        mob.setLastHurtByMob(null);
        mob.setTarget(null);
    }

    default void addPersistentAngerSaveData(ValueOutput output) {
        output.putInt("AngerTime", getAnger());
        if (getPersistentAngerTarget() != null) output.putString("AngryAt", getPersistentAngerTarget().toString());
    }

    default void readPersistentAngerSaveData(Level level, ValueInput input) {
        setAnger(input.getIntOr("AngerTime", 0));
        input.getString("AngryAt").map(UUID::fromString).ifPresent(uuid -> {
            setPersistentAngerTarget(uuid);
            if (level.getEntity(uuid) instanceof LivingEntity target) ((Mob) this).setTarget(target);
        });
    }
}
