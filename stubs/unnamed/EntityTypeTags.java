// Stand-in for the host game: entity type tags, by type id.
package unnamed;

import java.util.Set;

public class EntityTypeTags {
    public static final TagKey<String> DEFLECTS_PROJECTILES = new TagKey<>("deflects_projectiles", Set.of("breeze"));
}
