/*
 * Contract for writing a byte array together with a count.
 */
package com.aspose.omr.filter3;

public interface ByteSink
{
    void write(final byte[] data, final int count);
}
