package com.aspose.omr.records6;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry4.UnitConverter;
import com.aspose.omr.records5.PointInt;
import com.aspose.omr.records5.RectInt;
import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.POLYGON;

/**
  * Represents "ContainerRecord"
 */
public class ContainerRecord extends Record
{
    public RectInt header = new RectInt();
    public long count = 0;

    public PointInt[] entries;

    private static final int HEADER_SIZE = 12;

    /**
     * Initializes a new instance of the {@link ContainerRecord} class.
     */
    public ContainerRecord()
    {
        // Type 3, the same layout as GroupRecord; size 0 until the point constructor runs.
        super(POLYGON, 0);
        entries = new PointInt[0];
    }

    /**
     * Initializes a new instance of the ContainerRecord class.
     *
     * @param data the data
     */
    public ContainerRecord(Point2[] data) 
    {
        this();
        this.entries = UnitConverter.toLayouts(data);
        // Bounds come from the converted entries, so this must follow the conversion.
        this.header = UnitConverter.unionBounds(entries);
        this.count = TypeUtil.toLong(entries.length, 9);
        // Computed last because it reads both header and entries.
        this.size = computeSize();
    }

    /**
     * Initializes a new instance of the {@link ContainerRecord} class.
     *
     * @param points the points
     */
    public ContainerRecord(PointF[] points)
    {
        // PointF input is wrapped and then takes the Point2 path.
        this(UnitConverter.wrapAll(points));
    }

    protected int computeSize()
    {
        return HEADER_SIZE
               + header.size()
               + PointInt.sizeOf(entries);
    }
}
