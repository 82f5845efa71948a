// Stand-in for the host game: the debug view of a breeze: its attack target id and jump target.
package unnamed;

import java.util.Optional;

public record DebugBreezeInfo(Optional<Integer> attackTarget, Optional<BlockPos> jumpTarget) {
}
