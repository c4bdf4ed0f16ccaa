package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SETMAPMODE;

/**
 *
 * represents "handle record"
 */
public class HandleRecord extends Record
{
    public long value = 1;

    /**
     * Initializes a new instance of the {@link HandleRecord} class.
     */
    public HandleRecord()
    {
        // Type 17, fixed 12 bytes; value defaults to 1 when no map mode is given.
        super(SETMAPMODE, 12);
    }

    /**
     * Initializes a new instance of the {@link HandleRecord} class.
     *
     * @param mapMode the value
     */
    public HandleRecord(long mapMode)
    {
        this();
        value = mapMode;
    }
}
