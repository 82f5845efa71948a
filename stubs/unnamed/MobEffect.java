// Stand-in for the host game: a kind of status effect.
package unnamed;

public record MobEffect(String name) {
}
