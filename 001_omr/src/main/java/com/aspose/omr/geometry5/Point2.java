/*
 * A mutable integer point with value equality on x and y. hashCode XORs both coordinates with 17,
 * so swapped points such as (2,5) and (5,2) share the hash 22.
 */
package com.aspose.omr.geometry5;

import com.aspose.omr.flags.TypeUtil;

public class Point2 {
    public int x;
    public int y;

    public Point2(int x1, int y1) {
        x = x1;
        y = y1;
    }

    public Point2(Point2 clone) {
        x = clone.x;
        y = clone.y;
    }

    @Override
    public boolean equals(Object obj) {
        Point2 that = TypeUtil.cast(obj, Point2.class);
        if (null == that) {
            return (false);
        } else {
            return (that.x == x) && (that.y == y);
        }
    }

    @Override
    public int hashCode() {
        return 17 ^ x ^ y;
    }
}
