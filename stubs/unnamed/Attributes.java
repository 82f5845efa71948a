// Stand-in for the host game: the attributes this mod uses.
package unnamed;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range", 32.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);
    public static final Attribute SPAWN_REINFORCEMENTS_CHANCE = new Attribute("spawn_reinforcements", 0.0);
}
