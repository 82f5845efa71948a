// Stand-in for the host game: an entity's body pose.
package unnamed;

public enum Pose {
    STANDING, SLEEPING, SLIDING, INHALING, SHOOTING, LONG_JUMPING, DYING
}
