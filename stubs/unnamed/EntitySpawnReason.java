// Stand-in for the host game: why an entity spawns.
package unnamed;

public enum EntitySpawnReason {
    NATURAL, SPAWN_EGG, COMMAND, CONVERSION
}
