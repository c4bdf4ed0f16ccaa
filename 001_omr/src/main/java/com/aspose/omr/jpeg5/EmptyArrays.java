/*
 * Provides shared zero-length byte arrays for callers needing empty data.
 */
package com.aspose.omr.jpeg5;

public class EmptyArrays
{
    public static byte[] EMPTY_BYTES = new byte[]{};

    public static byte[] EMPTY_DATA = new byte[]{};
}
