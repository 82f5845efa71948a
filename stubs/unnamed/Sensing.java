// Stand-in for the host game: what a mob can see.
package unnamed;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean hasLineOfSight(Entity entity) { return entity != null && mob.hasLineOfSight(entity); }
}
