/*
 * Holds two public, mutable int values set by the constructor.
 */
package com.aspose.omr.geometry;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
