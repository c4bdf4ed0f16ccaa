package com.aspose.omr.records6;

import static com.aspose.omr.emf.records.Record.SETBKMODE;

/**
 *
 * Represents flag record
 */
public class FlagRecord extends Record
{
    // 1: on, 2: off
    public long value = 1;

    /**
     * Initializes a new instance of the {@link FlagRecord} class.
     */
    public FlagRecord()
    {
        super(SETBKMODE, 12);
    }

    /**
     * Initializes a new instance of the {@link FlagRecord} class.
     *
     * @param flag the value
     */
    public FlagRecord(boolean flag)
    {
        this();
        // true maps to 1 and false to 2, never 0; the default 1 matches true.
        value = flag ? 1 : 2;
    }
}
