package com.aspose.omr.records6;

/**
 *
 * Common ancestor for metafile records
 */
public class Record
{
    /**
     * type of a record
     */
    public long type;

    /**
     * total byte size of a record
     */
    public int size;

    /**
     * Initializes a new instance of the {@link Record} class.
     */
    public Record()
    {
        // A zero type and size mean nothing has been set yet.
        this.type = 0;
        this.size = 0;
    }

    /**
     * Initializes a new instance of the {@link Record} class.
     *
     * @param type the type
     * @param size the size
     */
    public Record(long type, int size)
    {
        // Variable-length subclasses overwrite size after their content is filled.
        this.type = type;
        this.size = size;
    }
}
