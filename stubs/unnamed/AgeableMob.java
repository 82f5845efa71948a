// Stand-in for the host game: a mob that grows up; a negative age is a baby.
package unnamed;

public class AgeableMob extends PathfinderMob {
    private int age;
    public int forcedAge;
    public int forcedAgeTimer;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public int getAge() { return age; }

    public void setAge(int age) { this.age = age; }

    @Override
    public boolean isBaby() { return age < 0; }

    @Override
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }
}
