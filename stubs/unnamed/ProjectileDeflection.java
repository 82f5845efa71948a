// Stand-in for the host game: what happens to a projectile that an entity turns aside.
package unnamed;

import javax.annotation.Nullable;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    /** Sends the projectile back the way it came; the deflecting entity becomes its owner. */
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        projectile.setOwner(entity);
    };

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
