// Stand-in for the host game: the level's boolean game rules.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Only boolean rules here; the game also has integer ones.
 */
public class GameRules {
    public static final Key MOB_GRIEFING = new Key("mobGriefing", true);
    public static final Key RULE_FORGIVE_DEAD_PLAYERS = new Key("forgiveDeadPlayers", true);
    private final Map<Key, Boolean> values = new HashMap<>();

    public record Key(String name, boolean defaultValue) {
    }

    public boolean getBoolean(Key key) { return values.getOrDefault(key, key.defaultValue()); }

    public void set(Key key, boolean value) { values.put(key, value); }
}
