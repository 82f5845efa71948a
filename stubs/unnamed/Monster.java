// Stand-in for the host game: a hostile mob.
package unnamed;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override
    public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
}
