package com.aspose.omr.jpeg;

import com.aspose.omr.System.ArgumentNullException;

import java.util.Arrays;

/**
 * Compares short arrays element by element and hashes them with Arrays.hashCode, widened to long.
 */
public class ShortArrays
{


    public static boolean contentEquals(short[] buffer1, short[] buffer2)
    {
        // Null input throws rather than comparing; arrays of different lengths are unequal without
        // a scan.
        if (buffer1 == null)
            throw new ArgumentNullException("buffer1");
        if (buffer2 == null)
            throw new ArgumentNullException("buffer2");

        int count = buffer1.length;
        if (count != buffer2.length)
            return false;

        for (int index = 0; index < count; index++)
        {
            if (buffer1[index] != buffer2[index])
                return false;
        }

        return true;
    }

    public static long contentHash(short[] buffer)
    {
        return Arrays.hashCode(buffer);
    }
}
