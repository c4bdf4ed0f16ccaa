/*
 * Junction records a corner where two strokes meet: an apex point, one arm end on each stroke, and
 * the two stroke groups. SegmentDetector builds these, SegmentFilter deduplicates and screens
 * them, and LineModel turns one into a parallelogram model. Equality and hashing use only the
 * three points, and spatial indexes locate a junction by its apex.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.flags.TypeUtil;

public class Junction implements PointProvider
{
    public ColorGroup strokeFirst = null;
    public ColorGroup strokeSecond = null;
    public Point2 apex = new Point2();
    public Point2 endA = new Point2();
    public Point2 endB = new Point2();

    public Junction(ColorGroup strokeFirst, ColorGroup strokeSecond, Point2 apex, Point2 endA, Point2 endB)
    {
        super();
        this.strokeFirst = strokeFirst;
        this.strokeSecond = strokeSecond;
        // The fields keep their own Point2 instances, and the arguments are only passed to copyTo,
        // so this junction never holds the caller's point objects.
        apex.copyTo(this.apex);
        endA.copyTo(this.endA);
        endB.copyTo(this.endB);
    }

    /**
     * Each stroke goes through the ColorGroup copy constructor rather than being shared with the
     * source junction; the points are written into this instance's own fields.
     */
    public Junction(Junction line)
    {
        super();
        this.strokeFirst = new ColorGroup(line.strokeFirst);
        this.strokeSecond = new ColorGroup(line.strokeSecond);
        line.apex.copyTo(this.apex);
        line.endA.copyTo(this.endA);
        line.endB.copyTo(this.endB);
    }

    /**
     * Only the apex and the two arm ends decide equality. Two junctions built from different
     * stroke groups at the same coordinates compare equal, which is what removeDuplicates relies
     * on to merge them.
     */
    @Override
    public boolean equals(Object value)
    {
        Junction junction = TypeUtil.cast(value, Junction.class);

        if (junction != null)
        {
            return Point2.coordinatesEqual(apex, junction.apex) && Point2.coordinatesEqual(endA, junction.endA) && Point2.coordinatesEqual(endB, junction.endB);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return (((((-1248228680 * -1521134295) + this.apex.hashCode()) * -1521134295) + this.endA.hashCode()) * -1521134295) + this.endB.hashCode();
    }

    /**
     * Returning the apex makes point-based indexes such as KdIndex place the junction at its
     * corner.
     */
    @Override
    public Point2 getPoint()
    {
        return apex;
    }
}
