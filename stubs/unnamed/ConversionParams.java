// Stand-in for the host game: how a mob converts into another: the copy mode, what it keeps, its team.
package unnamed;

import javax.annotation.Nullable;

public record ConversionParams(EntityCopyMode type, boolean keepEquipment, boolean preserveCanPickUpLoot, @Nullable PlayerTeam team) {
}
