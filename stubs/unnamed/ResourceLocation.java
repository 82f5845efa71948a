// Stand-in for the host game: a namespaced id; one instance per id, so ids compare with ==.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ResourceLocation {
    private static final Map<String, ResourceLocation> IDS = new HashMap<>();
    private final String id;

    private ResourceLocation(String id) { this.id = id; }

    public static synchronized ResourceLocation withDefaultNamespace(String path) {
        return IDS.computeIfAbsent("minecraft:" + path, ResourceLocation::new);
    }

    @Override
    public String toString() { return id; }
}
