// Stand-in for the host game: the cause of some damage.
package unnamed;

import javax.annotation.Nullable;

public record DamageSource(String type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
    public static DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public static DamageSource projectile(Entity projectile, @Nullable Entity owner) { return new DamageSource("projectile", projectile, owner); }

    public static DamageSource fall() { return new DamageSource("fall", null, null); }

    @Nullable
    public Entity getEntity() { return causingEntity; }
}
