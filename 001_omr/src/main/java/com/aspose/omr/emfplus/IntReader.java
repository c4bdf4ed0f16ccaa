/*
 * Reads int32 values from the stream, either one at a time or as an array of a given length.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;

/**
 * Helper for reading of <c>int</c> values and arrays.
 */
public class IntReader {
    /**
     * Reads <c>Integer</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static int readInt(BinaryReader reader) {
        return reader.readInt32();
    }

    /**
     * Reads array of <c>int</c> values.
     *
     * @param count  The count.
     * @param reader The reader.
     * @return The values.
     */
    public static int[] readInts(int count, BinaryReader reader) {
        // A count of zero gives an empty array and reads nothing; a negative count makes the
        // allocation throw NegativeArraySizeException before anything is read.
        int[] result = new int[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readInt32();
        }

        return result;
    }
}
