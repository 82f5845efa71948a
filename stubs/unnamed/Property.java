// Stand-in for the host game: a block state property with its default value.
package unnamed;

public record Property<T>(String name, T defaultValue) {
}
