/*
 * Wraps an audio sample-format string, such as "16Int" or "32Float", in an immutable object
 * returned by seven static factories; toString gives the string back.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;

public final class SampleType 
{

    static final String EIGHT_INT = "8Int";
    static final String SIXTEEN_INT = "16Int";
    static final String TWENTYFOUR_INT = "24Int";
    static final String THIRTYTWO_INT = "32Int";
    static final String THIRTYTWO_FLOAT = "32Float";
    static final String COMPRESSED = "Compressed";
    static final String PACKED = "Packed";
    static final String OTHER = "Other";

    private final String value;

    /**
     * Rejects null or empty input with ArgumentNullException; because the constructor is private,
     * only code in this class can reach it.
     */
    private SampleType(final String type)
    {
        if (StringHelper.isNullOrEmpty(type))
            throw new ArgumentNullException("type");

        value = type;
    }

    @Override
    public String toString()
    {
        return value;
    }

    /**
     * Returns a fresh instance on every call; with no equals override, compare toString() results
     * rather than instances.
     */
    public static SampleType eightBitInt()
    {
        return new SampleType(EIGHT_INT);
    }

    public static SampleType sixteenBitInt()
    {
        return new SampleType(SIXTEEN_INT);
    }

    public static SampleType twentyFourBitInt()
    {
        return new SampleType(TWENTYFOUR_INT);
    }

    public static SampleType thirtyTwoBitInt()
    {
        return new SampleType(THIRTYTWO_INT);
    }

    public static SampleType thirtyTwoBitFloat()
    {
        return new SampleType(THIRTYTWO_FLOAT);
    }

    public static SampleType compressed()
    {
        return new SampleType(COMPRESSED);
    }

    public static SampleType packed()
    {
        return new SampleType(PACKED);
    }
}
