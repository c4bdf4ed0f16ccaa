/*
 * Forwards byte array copies unchanged to ArrayHelper.copy, with the same source, destination,
 * offsets and length.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArrayHelper;

/**
 * JPEG version of System.Array copying
 */
public class ArrayCopyHelper {

    public static void copy(byte[] sourceArray, int sourceIdx, byte[] destinationArray, int destinationIdx, int length) {
        ArrayHelper.copy(sourceArray, sourceIdx, destinationArray, destinationIdx, length);
    }

}
