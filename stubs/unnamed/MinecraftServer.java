// Stand-in for the host game: the server that holds the levels of each dimension.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MinecraftServer {
    final Map<ResourceLocation, ServerLevel> levels = new HashMap<>();

    @Nullable
    public ServerLevel getLevel(ResourceLocation dimension) { return levels.get(dimension); }
}
