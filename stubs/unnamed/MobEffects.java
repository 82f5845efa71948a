// Stand-in for the host game: the status effects this mod reads.
package unnamed;

public class MobEffects {
    public static final MobEffect JUMP_BOOST = new MobEffect("jump_boost");
}
