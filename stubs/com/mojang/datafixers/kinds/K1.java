// Stand-in for the library's K1 type: a marker for a type constructor of one argument.
package com.mojang.datafixers.kinds;

public interface K1 {
}
