// Stand-in for the host game: a status effect with its duration and amplifier.
package unnamed;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public MobEffect getEffect() { return effect; }

    public int getAmplifier() { return amplifier; }
}
