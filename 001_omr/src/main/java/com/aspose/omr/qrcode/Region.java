/*
 * Holds a layout state, four corner points, and segment, direction and marker data for one located
 * area, with every index defaulting to -1.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.outline2.LayoutState;

public class Region {
    public LayoutState bitmap = null;
    public PointF topLeft = new PointF(0.0F, 0.0F);
    public PointF topRight = new PointF(0.0F, 0.0F);
    public PointF bottomLeft = new PointF(0.0F, 0.0F);
    public PointF bottomRight = new PointF(0.0F, 0.0F);

    public int segmentIndex = -1;
    public int direction = -1;
    public Marker marker = null;

    /**
     * Keeps a reference to the given layout state; all corners start at the origin.
     */
    public Region(LayoutState source) {
        bitmap = source;
    }

    /**
     * Copies another region: the layout state is rebuilt from the source's, and each corner is
     * copied into this region's own point, so corner edits on either side don't affect the other.
     * The marker is left null.
     */
    public Region(Region source) {
        bitmap = new LayoutState(source.bitmap);
        source.topLeft.copyTo(topLeft);
        source.topRight.copyTo(topRight);
        source.bottomLeft.copyTo(bottomLeft);
        source.bottomRight.copyTo(bottomRight);
        segmentIndex = source.segmentIndex;
        direction = source.direction;
    }

    /**
     * Three indices that stay -1 unless the three-argument constructor sets them, storing left,
     * right and top in that order.
     */
    public static class Marker {
        public int startIndex = -1;
        public int endIndex = -1;
        public int checkIndex = -1;

        public Marker() {
        }

        public Marker(int left, int right, int top) {
            startIndex = left;
            endIndex = right;
            checkIndex = top;
        }
    }
}
