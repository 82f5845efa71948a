// Stand-in for the host game: where a mob wears or holds an item.
package unnamed;

import java.util.List;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public static final List<EquipmentSlot> VALUES = List.of(values());
}
