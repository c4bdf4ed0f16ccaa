package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SETMITERLIMIT;

/**
 *
 * Represents "scale record"
 */
public class ScaleRecord extends Record
{
    public float value = 0.0f;

    /**
     * Initializes a new instance of the {@link ScaleRecord} class.
     */
    public ScaleRecord()
    {
        // Type 58, fixed 12 bytes; value stays 0.0 unless the scale constructor sets it.
        super(SETMITERLIMIT, 12);
    }

    /**
     * Initializes a new instance of the ScaleRecord class.
     *
     * @param miterLimit the value
     */
    public ScaleRecord(float miterLimit)
    {
        this();
        this.value = miterLimit;
    }
}
