// Stand-in for the host game: the save data an entity reads back.
package unnamed;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) { this.values = values; }

    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer i ? i : fallback; }

    public Optional<String> getString(String key) { return Optional.ofNullable((String) values.get(key)); }
}
