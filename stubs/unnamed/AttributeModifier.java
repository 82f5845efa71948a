// Stand-in for the host game: a change to an attribute, keyed by id.
package unnamed;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE
    }
}
