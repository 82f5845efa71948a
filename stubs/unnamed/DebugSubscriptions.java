// Stand-in for the host game: the debug channels this mod writes.
package unnamed;

public class DebugSubscriptions {
    public static final DebugSubscription<DebugBreezeInfo> BREEZES = new DebugSubscription<>("breezes");
}
