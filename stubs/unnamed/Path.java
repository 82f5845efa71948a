// Stand-in for the host game: a list of nodes a mob walks along, with the index of the next one.
package unnamed;

import java.util.List;

public class Path {
    private final List<Node> nodes;
    private int nextIndex;

    public Path(List<Node> nodes) { this.nodes = nodes; }

    public boolean notStarted() { return nextIndex <= 0; }

    public boolean isDone() { return nextIndex >= nodes.size(); }

    public Node getNextNode() { return isDone() ? null : nodes.get(nextIndex); }

    /** The node after the next one, or the next one when it is the last. */
    public Node getNextNode2() { return isDone() ? null : nodes.get(Math.min(nextIndex + 1, nodes.size() - 1)); }

    public void advance() { nextIndex++; }

    public BlockPos getTarget() { return nodes.get(nodes.size() - 1).pos(); }
}
