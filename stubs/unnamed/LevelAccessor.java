// Stand-in for the host game: a level as spawn rules see it.
package unnamed;

public interface LevelAccessor extends LevelReader {
    Difficulty getDifficulty();
}
