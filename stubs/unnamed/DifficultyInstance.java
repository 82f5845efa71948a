// Stand-in for the host game: the difficulty where a mob spawns.
package unnamed;

public record DifficultyInstance(Difficulty difficulty) {
}
