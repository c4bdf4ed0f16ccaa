package com.aspose.omr.records6;

import com.aspose.omr.flags.TypeUtil;

import static com.aspose.omr.emf.records.Record.EOF;

/**
 *
 * Represents "view record"
 */
public class ViewRecord extends Record
{
    public long left = 0;
    public long top = 0;
    // derived from the record size set by the constructor
    public long hash = TypeUtil.toLong(size, 9);

    /**
     * Initializes a new instance of the {@link ViewRecord} class.
     */
    public ViewRecord() 
    {
        // Field initializers run after this call, so hash is derived from size 20.
        super(EOF, 20);
    }
}
