/*
 * Size is 8 bytes plus four per int value, so three values give 20.
 */
package com.aspose.omr.records5;

public class IntArrayRecord extends Record
{
    public long signature = 134248036L;
    public long offset = 0;
    public int[] values = new int[0];

    @Override
    public int size()
    {
        return SIZE + values.length * 4;
    }

    private static final int SIZE = 8;
}
