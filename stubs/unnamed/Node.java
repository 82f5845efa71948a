// Stand-in for the host game: one block on a path.
package unnamed;

public record Node(BlockPos pos) {
}
