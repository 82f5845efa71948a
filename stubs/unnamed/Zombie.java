// Stand-in for the host game: the zombie, which may be a baby and may break doors.
package unnamed;

public class Zombie extends Monster {
    private boolean baby;
    private boolean canBreakDoors;

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMobAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.SPAWN_REINFORCEMENTS_CHANCE, 0.1);
    }

    @Override
    public boolean isBaby() { return baby; }

    /**
     * This stub only stores the flag, whereas the game's zombie also adjusts its speed modifier.
     */
    @Override
    public void setBaby(boolean baby) { this.baby = baby; }

    public boolean canBreakDoors() { return canBreakDoors; }

    public void setCanBreakDoors(boolean can) { canBreakDoors = can; }

    protected void clearSpeedAttribute() {
    }
}
