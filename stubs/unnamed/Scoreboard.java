// Stand-in for the host game: which team each entity (by UUID string) is on.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();

    public PlayerTeam getPlayersTeam(String member) { return teams.get(member); }

    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        teams.put(member, team);
        return true;
    }

    public void removePlayerFromTeam(String member, PlayerTeam team) { teams.remove(member, team); }
}
