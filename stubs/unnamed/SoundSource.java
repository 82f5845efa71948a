// Stand-in for the host game: the volume group of a sound.
package unnamed;

public enum SoundSource {
    HOSTILE, NEUTRAL, BLOCKS
}
