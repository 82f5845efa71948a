// Stand-in for the host game: the sounds this mod plays.
package unnamed;

public class SoundEvents {
    /**
     * The game registers these sounds under dotted ids such as entity.breeze.death; here each is a
     * bare name, so only the field matches the game, not the string.
     */
    public static final SoundEvent BREEZE_DEATH = new SoundEvent("breeze_death");
    public static final SoundEvent BREEZE_DEFLECT = new SoundEvent("breeze_deflect");
    public static final SoundEvent BREEZE_HURT = new SoundEvent("breeze_hurt");
    public static final SoundEvent BREEZE_IDLE_AIR = new SoundEvent("breeze_idle_air");
    public static final SoundEvent BREEZE_IDLE_GROUND = new SoundEvent("breeze_idle_ground");
    public static final SoundEvent BREEZE_INHALE = new SoundEvent("breeze_inhale");
    public static final SoundEvent BREEZE_JUMP = new SoundEvent("breeze_jump");
    public static final SoundEvent BREEZE_LAND = new SoundEvent("breeze_land");
    public static final SoundEvent BREEZE_SLIDE = new SoundEvent("breeze_slide");
    public static final SoundEvent BREEZE_WHIRL = new SoundEvent("breeze_whirl");
    public static final SoundEvent BREEZE_SHOOT = new SoundEvent("breeze_shoot");
    public static final SoundEvent BREEZE_CHARGE = new SoundEvent("breeze_charge");
    public static final SoundEvent CROP_PLANTED = new SoundEvent("crop_planted");
    public static final SoundEvent ZOMBIFIED_PIGLIN_AMBIENT = new SoundEvent("zombified_piglin_ambient");
    public static final SoundEvent ZOMBIFIED_PIGLIN_ANGRY = new SoundEvent("zombified_piglin_angry");
    public static final SoundEvent ZOMBIFIED_PIGLIN_DEATH = new SoundEvent("zombified_piglin_death");
    public static final SoundEvent ZOMBIFIED_PIGLIN_HURT = new SoundEvent("zombified_piglin_hurt");
    public static final SoundEvent GENERIC_HURT = new SoundEvent("generic_hurt");
    public static final SoundEvent GENERIC_DEATH = new SoundEvent("generic_death");
}
