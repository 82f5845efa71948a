// Stand-in for the host game: where an entity writes its save data.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    /** What was written, to be read back. */
    public ValueInput toInput() { return new ValueInput(Map.copyOf(values)); }
}
