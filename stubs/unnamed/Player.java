// Stand-in for the host game: a player, moved only by the test or example that owns it.
package unnamed;

public class Player extends LivingEntity {
    public Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public Player(Level level) { this(EntityType.PLAYER, level); }
}
