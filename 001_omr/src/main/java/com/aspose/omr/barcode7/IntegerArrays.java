/*
 * Converts arrays of boxed integers into strings or sub-arrays, casting each value to a char where
 * text is built.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;

class IntegerArrays {

    public static String toText(Integer[] input)
    {
        return toText( input, input.length);
    }

    /**
     * start and end are both inclusive. Empty input, a negative start, or an end before start give
     * an empty array, and end must stay below input.length.
     */
    public static Integer[] subArray(Integer[] input, int start, int end)
    {
        Integer[] emptyValue = new Integer[0];
        if (input.length <= 0) return emptyValue;
        if (start < 0) return emptyValue;
        int length = end - start+1;
        if (length <= 0) return emptyValue;
        Integer[] builder = new Integer[length];
        for (int i = start, j=0; i <= end; i++, j++)
        {
            builder[j] =input[i];
        }
        return builder;
    }

    public static String rangeToText(Integer[] input, int start, int end)
    {
        String emptyValue = "";
        if (input.length <= 0) return emptyValue;
        if (start < 0) return emptyValue;
        int length = end - start+1;
        if (length <= 0) return emptyValue;
        // Each value keeps only its low 16 bits as a char; for example {42, 65, 66, 42} with 1 and
        // 2 gives "AB".
        char[] builder = new char[length];
        for (int i = start, j=0; i <= end; i++, j++)
        {
            builder[j] =(char)(int)input[i];
        }
        return StringHelper.fromChars(builder);
    }

    /**
     * length must not exceed input.length; empty input returns an empty string whatever length is.
     */
    public static String toText(Integer[] input, int length)
    {
        String emptyValue = "";
        if (input.length <= 0) return emptyValue;
        char[] builder = new char[length];
        for (int i = 0; i < builder.length; i++)
        {
            builder[i] =(char)(int)input[i];
        }
        return StringHelper.fromChars(builder);
    }
}
