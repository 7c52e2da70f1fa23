// Stand-in for DataFixerUpper's Pair (not served by any registry here): two values.
package com.mojang.datafixers.util;

public record Pair<A, B>(A first, B second) {
    public A getFirst() { return first; }
}
