// Stand-in for the host game: one memory of the brain a OneShot is running on.
package unnamed;

import com.mojang.datafixers.kinds.K1;

import java.util.Optional;

public class MemoryAccessor<F extends K1, U> {
    final MemoryModuleType<U> type;
    final MemoryStatus status;
    Brain<?> brain;

    MemoryAccessor(MemoryModuleType<U> type, MemoryStatus status) {
        this.type = type;
        this.status = status;
    }

    Optional<U> value() { return brain.getMemory(type); }

    public void set(U value) { brain.setMemory(type, value); }

    public void setOrErase(Optional<U> value) { brain.setMemory(type, value); }

    public void setWithExpiry(U value, long ticks) { brain.setMemoryWithExpiry(type, value, ticks); }

    public void erase() { brain.eraseMemory(type); }

    public void clear() { erase(); }
}
