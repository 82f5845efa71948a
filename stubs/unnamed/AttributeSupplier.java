// Stand-in for the host game: base values of the attributes a type has.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public record AttributeSupplier(Map<Attribute, Double> baseValues) {
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder add(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
