// Stand-in for the host game: an entity's attribute instances, made from its type's supplier.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.baseValues().forEach((a, v) -> instances.put(a, new AttributeInstance(v)));
    }

    public AttributeInstance get(Attribute attribute) { return instances.get(attribute); }
}
