/*
 * Enumerates candidate quads from a set of anchors. After partitionAround splits them into four
 * quadrants around a focal point, each step pairs one anchor from every quadrant with a center
 * drawn from the whole set. The indices advance like an odometer, with the center index fastest
 * and the upper-left index slowest. Combinations whose center is the very object used as a corner
 * are skipped. partitionAround must run before hasNext, and every nextQuad needs a hasNext that
 * returned true before it.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

import java.util.Iterator;
import java.util.NoSuchElementException;

class QuadIterator implements Iterator {
    private final ObjectList<Anchor> source;
    private ObjectList<Anchor> lowerLeft;
    private ObjectList<Anchor> lowerRight;
    private ObjectList<Anchor> all;
    private ObjectList<Anchor> upperRight;
    private ObjectList<Anchor> upperLeft;
    private int upperLeftIndex, upperRightIndex, lowerLeftIndex, lowerRightIndex, allIndex;
    private int upperLeftLast, upperRightLast, lowerLeftLast, lowerRightLast, allLast;
    private Anchor upperLeftItem, upperRightItem, lowerLeftItem, lowerRightItem,allItem;

    QuadIterator(final ObjectList<Anchor> source) {
        this.source = source;
    }

    /**
     * Rebuilds the lists but leaves the indices as they are. A quadrant that stays empty sets its
     * last index to -1, so indicesInRange fails and nothing is produced.
     */
    final void partitionAround(final Point2D2 focal) {
        int capacity = source.size();
        upperLeft = new ObjectList<Anchor>(capacity);
        upperRight = new ObjectList<Anchor>(capacity);
        lowerLeft = new ObjectList<Anchor>(capacity);
        lowerRight = new ObjectList<Anchor>(capacity);
        all = new ObjectList<Anchor>(capacity);

        // ищем уголки
        Iterator iterator = source.getEnumerator();
        while (iterator.hasNext()) {
            Anchor anchor = (Anchor) iterator.next();
            ObjectList<Anchor> list = bucketFor(focal, anchor);
            if (list != null)  list.add(anchor);

            // Every anchor also joins all, so a corner anchor can also be drawn as the center.
            all.add(anchor);
        }

        upperLeftLast = upperLeft.size() - 1;
        upperRightLast = upperRight.size() - 1;
        lowerLeftLast = lowerLeft.size() - 1;
        lowerRightLast = lowerRight.size() - 1;
        allLast = all.size() - 1;
    }

    private ObjectList<Anchor> bucketFor(final Point2D2 focal, final Anchor anchor) {
        ObjectList<Anchor> list = null;
        final Point2D2 pt = anchor.getLocation();

        // Each matching test overwrites the one before, so a point on a dividing line goes to the
        // last match. Equal x with smaller y lands in upperLeft, equal y with larger x lands in
        // lowerRight, and the focal coordinates themselves land in lowerLeft.
        if (focal.equals(pt)) {
            list = upperLeft;
        }
        if ((pt.getX() >= focal.getX()) && (pt.getY() <= focal.getY())) {
            list = upperRight;
        }
        if ((pt.getX() <= focal.getX()) && (pt.getY() <= focal.getY())) {
            list = upperLeft;
        }
        if ((pt.getX() >= focal.getX()) && (pt.getY() >= focal.getY())) {
            list = lowerRight;
        }
        if ((pt.getX() <= focal.getX()) && (pt.getY() >= focal.getY())) {
            list = lowerLeft;
        }

        return list;
    }

    private boolean hasCandidate = false;

    @Override
    public boolean hasNext() {
        // Re-examines the current indices before moving, so repeated calls without nextQuad skip
        // nothing.
        if (!indicesInRange()) return false;

        hasCandidate = isCurrentDistinct();
        while (!hasCandidate) {
            if (!advance()) return false;
            hasCandidate = isCurrentDistinct();
        }

        return hasCandidate;
    }

    private boolean isCurrentDistinct() {
        allItem = all.itemAt(allIndex);
        upperLeftItem = upperLeft.itemAt(upperLeftIndex);
        upperRightItem = upperRight.itemAt(upperRightIndex);
        lowerLeftItem = lowerLeft.itemAt(lowerLeftIndex);
        lowerRightItem = lowerRight.itemAt(lowerRightIndex);

        if (allItem == null ||
            upperLeftItem == null ||
            upperRightItem == null ||
            lowerLeftItem == null ||
            lowerRightItem == null)
            return false;

        // The comparison is by reference, so a different object at the same location still passes.
        return allItem != upperLeftItem &&
               allItem != upperRightItem &&
               allItem != lowerLeftItem &&
               allItem != lowerRightItem;


    }

    private boolean indicesInRange()
    {
        return (upperLeftIndex    <= upperLeftLast)
            && (upperRightIndex   <= upperRightLast)
            && (lowerLeftIndex    <= lowerLeftLast)
            && (lowerRightIndex   <= lowerRightLast)
            && (allIndex <= allLast);
    }

    public PointQuad nextQuad() {
        // advance clears hasCandidate on every path, so a second call without a hasNext in between
        // throws.
        if (!hasCandidate) throw new NoSuchElementException();

        PointQuad quad = new PointQuad();
        quad.center = allItem;
        quad.topLeft = upperLeftItem;
        quad.topRight = upperRightItem;
        quad.bottomLeft = lowerLeftItem;
        quad.bottomRight = lowerRightItem;

        advance();

        return quad;
    }

    private boolean advance() {
        // With one anchor in each of three quadrants, two in lowerRight and five in all, the five
        // centers are tried at lowerRight 0 and then at lowerRight 1, which makes ten tuples.
        if(allIndex < allLast)
        {
            allIndex++;
            hasCandidate = false;
            return true;
        }

        if (lowerRightIndex < lowerRightLast) {
            lowerRightIndex ++;
            allIndex = 0;
            hasCandidate = false;
            return true;
        }

        if (lowerLeftIndex < lowerLeftLast) {
            lowerLeftIndex ++;
            lowerRightIndex = 0;
            allIndex = 0;
            hasCandidate = false;
            return true;
        }

        if (upperRightIndex < upperRightLast) {
            upperRightIndex ++;
            lowerLeftIndex = 0;
            lowerRightIndex = 0;
            allIndex = 0;
            hasCandidate = false;
            return true;
        }

        if (upperLeftIndex < upperLeftLast) {
            upperLeftIndex ++;
            upperRightIndex = 0;
            lowerLeftIndex = 0;
            lowerRightIndex = 0;
            allIndex = 0;
            hasCandidate = false;
            return true;
        }

        // Pushing allIndex past its last value keeps indicesInRange false on later hasNext calls.
        allIndex = allLast + 1;
        hasCandidate = false;
        return false;
    }

    @Override
    public Object next() {
        return nextQuad();
    }
}
