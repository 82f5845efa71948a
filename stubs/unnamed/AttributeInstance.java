// Stand-in for the host game: one attribute of one entity, its base value plus modifiers.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeInstance {
    private double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    /**
     * This sums the modifiers without clamping the result; the host game clamps ranged attributes
     * to their bounds.
     */
    public double getValue() { return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum(); }

    public void setBaseValue(double value) { baseValue = value; }

    public boolean hasModifier(ResourceLocation id) { return modifiers.containsKey(id); }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
    }

    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }
}
