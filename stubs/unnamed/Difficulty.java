// Stand-in for the host game: the level's difficulty.
package unnamed;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
