/*
 * Pairs an angle hit with a flag, false at construction, that marks it as visited.
 */
package com.aspose.omr.orientation;

/**
 * An angle hit with the visited mark of the breadth-first clustering.
 */
class HitNode {
    public AngleHit hit;
    public boolean visited;

    public HitNode(AngleHit hit) {
        this.hit = hit;
    }
}
