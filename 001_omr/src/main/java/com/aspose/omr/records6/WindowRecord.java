package com.aspose.omr.records6;

import com.aspose.omr.records5.FloatMatrix;

import static com.aspose.omr.emf.records.Record.MODIFYWORLDTRANSFORM;

/**
 *
 * Represents "window record"
 */
public class WindowRecord extends Record
{
    public FloatMatrix data = new FloatMatrix();
    public long version = 4;

    private static final int SIZE = 36;

    /**
     * Initializes a new instance of the {@link WindowRecord} class.
     */
    public WindowRecord() 
    {
        // Type 36, fixed 36 bytes regardless of the matrix or version.
        super(MODIFYWORLDTRANSFORM, SIZE);
    }

    /**
     * Initializes a new instance of the WindowRecord class.
     *
     * @param matrix the value
     * @param version the version
     */
    public WindowRecord(FloatMatrix matrix, long version) 
    {
        this();
        data = new FloatMatrix(matrix);
        // Overrides the default version 4.
        this.version = version;
    }
}
