// Stand-in for the host game: the key of one synced entity value.
package unnamed;

public record EntityDataAccessor<T>(int id) {
}
