package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SELECTOBJECT;

/**
 *
 * Represents "index record"
 */
public class IndexRecord extends IndexedRecord
{
    /**
     * Initializes a new instance of the IndexRecord class.
     *
     * @param index the value
     */
    public IndexRecord(int index)
    {
        // Type 37, fixed 12 bytes; the index is passed up unchanged.
        super(SELECTOBJECT, 12, index);
    }
}
