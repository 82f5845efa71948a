// Stand-in for the library's OptionalBox: only its Mu marker, the kind of an optional memory.
package com.mojang.datafixers.kinds;

public final class OptionalBox {
    public static final class Mu implements K1 {
    }
}
