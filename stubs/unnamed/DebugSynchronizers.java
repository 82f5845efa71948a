// Stand-in for the host game: sends debug data to watching clients; there are none here.
package unnamed;

public class DebugSynchronizers {
    public void updatePoi(BlockPos pos) {
    }
}
