// Stand-in for the host game: a scoreboard team.
package unnamed;

public record PlayerTeam(String name) {
}
