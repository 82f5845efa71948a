// Stand-in for the host game: what a behavior asks of a memory.
package unnamed;

public enum MemoryStatus {
    VALUE_PRESENT, VALUE_ABSENT, REGISTERED
}
