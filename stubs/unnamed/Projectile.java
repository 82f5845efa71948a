// Stand-in for the host game: a projectile that flies straight, is deflected by or hurts the first
// living entity it meets other than its owner, and vanishes on blocks or after 100 ticks.
package unnamed;

import javax.annotation.Nullable;

/**
 * The game's projectile class is abstract and leaves hits to its subclasses; this stub damages or
 * deflects the entities it meets by itself.
 */
public class Projectile extends Entity {
    private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    @Nullable
    public Entity getOwner() { return owner; }

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x + random.nextGaussian() * 0.0075 * inaccuracy, y + random.nextGaussian() * 0.0075 * inaccuracy,
                z + random.nextGaussian() * 0.0075 * inaccuracy).normalize().scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        // Outside a server level this stub discards the projectile at once, whereas the game's
        // projectiles also tick on the client.
        if (tickCount > 100 || !(level() instanceof ServerLevel server)) {
            discard();
            return;
        }
        Vec3 v = getDeltaMovement();
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(Math.abs(v.x), Math.abs(v.y), Math.abs(v.z)),
                e -> e != owner && e.isAlive())) {
            ProjectileDeflection deflection = hit.getDeflectionHandler(this);
            if (deflection != ProjectileDeflection.NONE) {
                deflection.deflect(this, hit, random);
            } else {
                hit.hurtServer(server, DamageSource.projectile(this, owner), 1.0F);
                hit.setDeltaMovement(hit.getDeltaMovement().add(v.normalize().scale(0.5)));
                discard();
            }
            return;
        }
        move(v);
        if (getDeltaMovement().length() < v.length() - 1.0E-6) discard();
    }
}
