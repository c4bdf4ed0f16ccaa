package com.aspose.omr.records6;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.records5.PointShort;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.POLYGON16;

/**
 * Represents "object table record".
 */
public class ObjectTableRecord extends Record
{
    public RectInt header = new RectInt();

    public long count = 0;

    public PointShort[] entries;

    private static final int HEADER_SIZE = 12;

    /**
     * Initializes a new instance of the {@link ObjectTableRecord} class.
     */
    public ObjectTableRecord()
    {
        // Size starts at 0. Only the point-array constructor computes it, so an empty instance
        // reports 0 bytes.
        super(POLYGON16, 0);
        entries = new PointShort[0];
    }

    /**
     * Initializes a new instance of the ObjectTableRecord class.
     *
     * @param points the value
     */
    public ObjectTableRecord(Point2[] points) 
    {
        this();
        entries = UnitConverter.toViews(points);
        // Bounds come from the converted entries, so this must follow the conversion.
        header = UnitConverter.unionBounds(entries);
        // The count always equals the number of entries.
        count = TypeUtil.toLong(entries.length, 9);
        // Computed last because it reads both header and entries.
        size = computeSize();
    }

    /**
     * Initializes a new instance of the {@link ObjectTableRecord} class.
     *
     * @param points the points
     */
    public ObjectTableRecord(PointF[] points)
    {
        // PointF input is wrapped and then takes the same path as Point2 input.
        this(UnitConverter.wrapAll(points));
    }

    protected int computeSize()
    {
        return HEADER_SIZE
               + header.size()
               + PointShort.sizeOf(entries);
    }
}
