package com.aspose.omr.records6;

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
        super(37, 12, index);
    }
}
