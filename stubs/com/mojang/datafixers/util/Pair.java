// Stand-in for DataFixerUpper's Pair (not served by any registry here): two values.
package com.mojang.datafixers.util;

public class Pair<A, B> {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() { return first; }

    public B getSecond() { return second; }
}
