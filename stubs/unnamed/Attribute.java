// Stand-in for the host game: a named numeric attribute with a default value.
package unnamed;

public record Attribute(String name, double defaultValue) {
}
