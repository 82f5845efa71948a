// Stand-in for the host game: the key of one data component.
package unnamed;

public record DataComponentType<T>(String name) {
}
