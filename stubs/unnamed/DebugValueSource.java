// Stand-in for the host game: something that offers debug values.
package unnamed;

import java.util.function.Supplier;

public interface DebugValueSource {
    interface Registration {
        <T> void register(DebugSubscription<T> subscription, Supplier<T> value);
    }
}
