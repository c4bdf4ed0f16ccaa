package com.aspose.omr.records6;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.records5.PointInt;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.POLYLINE;

/**
  * Represents "group record"
 */
public class GroupRecord extends Record
{
    public RectInt header = new RectInt();
    public long count = 0;

    public PointInt[] entries;

    private static final int HEADER_SIZE = 12;

    /**
     * Initializes a new instance of the {@link GroupRecord} class.
     */
    public GroupRecord() 
    {
        // Type 4, size 0 until the point constructor computes it.
        super(POLYLINE, 0);
        entries = new PointInt[0];
    }

    /**
     * Initializes a new instance of the GroupRecord class.
     *
     * @param data the data
     */
    public GroupRecord(Point2[] data) 
    {
        this();
        // Entries are stored as PointInt, unlike PolygonRecord, which uses PointShort.
        entries = UnitConverter.toLayouts(data);
        // Bounds come from the converted entries, so this must follow the conversion.
        header = UnitConverter.unionBounds(entries);
        // The count always equals the number of entries.
        count = TypeUtil.toLong(entries.length, 9);
        // Computed last because it reads both header and entries.
        size = computeSize();
    }

    /**
     * Initializes a new instance of the {@link GroupRecord} class.
     *
     * @param points the points
     */
    public GroupRecord(PointF[] points)
    {
    	this(UnitConverter.wrapAll(points));
    }

    /**
     * Initializes a new instance of the {@link GroupRecord} class.
     *
     * @param point1 the point1 coordinate
     * @param point2 the point2 coordinate
     */
    public GroupRecord(PointF point1, PointF point2) 
    {
        // Two points become a two-entry record, so count is 2.
        this(new PointF[] {point1, point2});
    }

    /**
     * Initializes a new instance of the {@link GroupRecord} class.
     *
     * @param point1 the segment point1
     * @param point2 the segment point2
     */
    public GroupRecord(Point2 point1, Point2 point2) 
    {
        // Point2 values pass through PointF and are wrapped back by the array form.
        this(new PointF[] {Point2.toPointF(point1), Point2.toPointF(point2)});
    }

    protected int computeSize()
    {
        return HEADER_SIZE
               + header.size()
               + PointInt.sizeOf(entries);
    }
}
