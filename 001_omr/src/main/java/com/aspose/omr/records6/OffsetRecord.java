package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SETTEXTALIGN;

/**
 *
 * Represents "offset record"
 */
public class OffsetRecord extends Record
{
    public long value = 0;

    /**
     * Initializes a new instance of the {@link OffsetRecord} class.
     */
    public OffsetRecord() 
    {
        // Type 22, fixed 12 bytes; value defaults to 0 when no alignment is given.
        super(SETTEXTALIGN, 12);
    }

    /**
     * Initializes a new instance of the {@link OffsetRecord} class.
     *
     * @param alignment The text alignment.
     */
    public OffsetRecord(long alignment)
    {
        this();
        value = alignment;
    }
}
