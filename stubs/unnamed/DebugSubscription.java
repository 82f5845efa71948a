// Stand-in for the host game: a debug channel carrying values of one type.
package unnamed;

public record DebugSubscription<T>(String name) {
}
