/*
 * Iterable over corner quads drawn from a list of anchors. Each iterator call builds a fresh
 * QuadIterator over the shared list and partitions it around the stored centre, so the sequence
 * can be iterated more than once.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;

class PointSequence implements Iterable<PointQuad> {

    private final Point2D2 center;
    private final ObjectList<Anchor> items;

    PointSequence(ObjectList<Anchor> list, Point2D2 center) {
        this.items = list;
        this.center = center;
    }

    @Override
    public Iterator<PointQuad> iterator() {
        final QuadIterator iterator = new QuadIterator(items);
        iterator.partitionAround(center);
        return iterator;
    }

}
