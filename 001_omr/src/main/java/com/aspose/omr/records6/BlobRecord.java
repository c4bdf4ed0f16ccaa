package com.aspose.omr.records6;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.graphics2.LineStyle;
import com.aspose.omr.records5.PathRecord;

import static com.aspose.omr.emf.records.Record.EXTCREATEPEN;

/**
 * Represents "blob record"
 */
public class BlobRecord extends IndexedRecord
{
    public long left = 0;

    public long top = 0;

    public long right = 0;

    public long bottom = 0;

    public PathRecord info = new PathRecord();

    public byte[] bits = new byte[0];

    private static final int FIXED_SIZE = 28;

    /**
     * Initializes a new instance of the {@link BlobRecord} record class.
     */
    public BlobRecord() 
    {
        // Type 95 with size 0; the fixed 28 bytes are counted only by computeSize.
        super(EXTCREATEPEN, 0, 0);
    }

	/**
     * Initializes a new instance of the {@link BlobRecord} record class.
	 *
	 * @param index the value
	 * @param brush the brush color
	 */
	public BlobRecord(int index, BrushColor brush)
	{
		this();
		// Set after this(), which passes index 0.
		this.index = index;
		info = new PathRecord(brush);
		// bits is still empty here, so size = 28 + info.size().
		size = computeSize();
	}

    /**
     * Initializes a new instance of the BlobRecord class.
     *
     * @param index the value
     * @param color the color
     * @param width the width
     * @param style the style
     */
    public BlobRecord(int index, BrushColor color, int width, LineStyle style)
    {
        this();
        this.index = index;
        info = new PathRecord(color, width, style);
        size = computeSize();
    }

    /**
     * Computes the size of the {@link BlobRecord}.
     */
    protected int computeSize()
    {
        // Must be called again if bits or info change, because size is not updated by itself.
        return FIXED_SIZE
               + info.size()
               + bits.length;
    }
}
