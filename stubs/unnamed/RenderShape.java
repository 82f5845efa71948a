// Stand-in for the host game: how a block is drawn.
package unnamed;

public enum RenderShape {
    INVISIBLE, MODEL
}
