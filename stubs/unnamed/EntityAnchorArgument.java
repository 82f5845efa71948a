// Stand-in for the host game: the part of an entity that looks at something.
package unnamed;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
