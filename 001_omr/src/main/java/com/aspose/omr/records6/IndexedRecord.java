package com.aspose.omr.records6;

/**
 *
 * Represents indexed record
 */
public class IndexedRecord extends Record
{
    public int index;

    /**
     * Leaves type and size at 0 and index at 0.
     */
    public IndexedRecord()
	{
		super();
	}

    /**
     * Initializes a new instance of the {@link IndexedRecord} class.
     *
     * @param type  type
     * @param size  total record size
     * @param index index
     */
    public IndexedRecord(long type,int size,int index)
    {
        // The index is stored as given, with no range check.
        super(type, size);
        this.index = index;
    }
}
