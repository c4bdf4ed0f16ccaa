/*
 * A zone with start and end points. The main constructor copies the given points into new objects,
 * whereas the copy constructor, and therefore copy(), shares the source's point objects.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.Zone;

public class Segment extends Zone {
    public Point2 startPoint;
    public Point2 endPoint;

    public Segment(Zone zone, Point2 start, Point2 end) {
        super(zone);
        this.startPoint = Point2.EMPTY.copy();
        this.endPoint = Point2.EMPTY.copy();
        start.copyTo(this.startPoint);
        end.copyTo(this.endPoint);
    }

    public Segment(Segment other) {
        super(other);
        this.startPoint = other.startPoint;
        this.endPoint = other.endPoint;
    }

    @Override
    public Zone copy() {
        return new Segment(this);
    }
}
