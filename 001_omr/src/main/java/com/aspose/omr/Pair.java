/*
 * Fixed pair of two values; hashCode XORs their hashes, so (a, b) and (b, a) hash alike, and a
 * null member throws.
 */
package com.aspose.omr;

class Pair<A, B> {

    public final A first;

    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int hashCode() {
        return first.hashCode() ^ second.hashCode();
    }
}
