/*
 * Holds three long values with a fixed size of 12 bytes.
 */
package com.aspose.omr.records5;

public class TripleLong extends Record
{
    public long first = 0;
    public long second = 0;
    public long third = 0;

    @Override
    public int size()
    {
        return 12;
    }
}
