// Stand-in for the library's Dynamic: wraps saved data handed to a mob's brain.
package com.mojang.serialization;

public record Dynamic<T>(T value) {
    public T getValue() {
        return value;
    }
}
