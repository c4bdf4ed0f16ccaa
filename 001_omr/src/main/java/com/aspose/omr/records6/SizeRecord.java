package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SETPOLYFILLMODE;

/**
 *
 * Represents "size record"
 */
public class SizeRecord extends Record
{
	public long value = 2;

	/**
    * Initializes a new instance of the {@link SizeRecord} class.
	 */
    public SizeRecord() 
    {
        // Type 19, fixed 12 bytes; value defaults to 2 when no fill mode is given.
        super(SETPOLYFILLMODE, 12);
    }

	/**
    * Initializes a new instance of the {@link SizeRecord} class.
	 *
	 * @param fillMode the value
	 */
    public SizeRecord(long fillMode)
    {
        this();
        this.value = fillMode;
    }
}
