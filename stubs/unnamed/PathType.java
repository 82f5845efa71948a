// Stand-in for the host game: kinds of path node a mob weighs; a negative malus forbids one.
package unnamed;

public enum PathType {
    WALKABLE, LAVA, DANGER_TRAPDOOR, DAMAGE_FIRE
}
