package com.aspose.omr.jpeg;

/**
 * Copies blocks of bytes between arrays.
 */
public class ByteArrayCopy
{

    /**
     * Copies {@code count} bytes from {@code srcBytes} starting at {@code srcIndex}
     * into {@code destBytes} starting at {@code destIndex}.
     *
     * @param srcBytes  Source bytes.
     * @param srcIndex  The source index.
     * @param destBytes The destination bytes.
     * @param destIndex The destination index.
     * @param count     The number of bytes to copy.
     */
    public static void copyBytes(byte[] srcBytes, int srcIndex, byte[] destBytes, int destIndex, int count)
    {
        // Follows System.arraycopy: null arrays or out-of-range indices throw, and a count of 0
        // copies nothing.
        System.arraycopy(srcBytes, srcIndex, destBytes, destIndex, count);
    }
}
