package com.aspose.omr.records6;

import com.aspose.omr.records5.FloatMatrix;

import static com.aspose.omr.emf.records.Record.SETWORLDTRANSFORM;

/**
 *
 * Represents "payload record"
 */
public class PayloadRecord extends Record
{
    public FloatMatrix payload = new FloatMatrix();

    private static final int PAYLOAD_SIZE = 32;

    /**
     * Initializes a new instance of the {@link PayloadRecord} class.
     */
    public PayloadRecord()
    {
        // Type 35 with a fixed 32-byte size that does not depend on the matrix contents.
        super(SETWORLDTRANSFORM, PAYLOAD_SIZE);
    }

    /**
     * Initializes a new instance of the PayloadRecord class.
     *
     * @param matrix the value
     */
    public PayloadRecord(FloatMatrix matrix) 
    {
        this();
        // Set after this() so the fixed type and size still apply.
        this.payload = new FloatMatrix(matrix);
    }
}
