package com.aspose.omr.records6;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.records5.PointShort;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.POLYLINE16;

/**
 * Represents "polygon record" record.
 */
public class PolygonRecord extends Record
{
    public RectInt header = new RectInt();
    public long count = 0;

    public PointShort[] entries;

    private static final int HEADER_SIZE = 12;

    /**
     * Initializes a new instance of the {@link PolygonRecord} class.
     */
    public PolygonRecord() 
    {
        // Size starts at 0. Only the point constructors compute it, so an empty instance reports 0
        // bytes.
        super(POLYLINE16, 0);
        entries = new PointShort[0];
    }

    /**
     * Initializes a new instance of the PolygonRecord class.
     *
     * @param points the points
     */
    public PolygonRecord(Point2[] points) 
    {
        this();
        // Entries are stored as PointShort, unlike GroupRecord, which uses PointInt.
        entries = UnitConverter.toViews(points);

        // Bounds come from the converted entries, so this must follow the conversion.
        header = UnitConverter.unionBounds(entries);
        // The count always equals the number of entries.
        count = TypeUtil.toLong(entries.length, 9);
        // Computed last because it reads both header and entries.
        size = computeSize();
    }

    /**
     * Initializes a new instance of the {@link PolygonRecord} class.
     *
     * @param points the points
     */
    public PolygonRecord(PointF[] points)
    {
    	this(UnitConverter.wrapAll(points));
    }

    /**
     * Initializes a new instance of the {@link PolygonRecord} class.
     *
     * @param point1 the point1 coordinate
     * @param point2 the point2 coordinate
     */
    public PolygonRecord(PointF point1, PointF point2) 
    {
        // Two points become a two-entry polygon, so count is 2.
        this(new PointF[] {point1, point2});
    }

    /**
     * Initializes a new instance of the {@link PolygonRecord} class.
     *
     * @param point1 the point1
     * @param point2 the point2
     */
    public PolygonRecord(Point2 point1, Point2 point2) 
    {
        // Point2 values pass through PointF and are wrapped back into Point2 by the array form.
        this(new PointF[] {Point2.toPointF(point1), Point2.toPointF(point2)});
    }

    protected int computeSize()
    {
        return HEADER_SIZE
               + header.size()
               + PointShort.sizeOf(entries);
    }
}
