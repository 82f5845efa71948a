// Stand-in for the host game: the single value of a memory that only marks a state.
package unnamed;

public enum Unit {
    INSTANCE
}
