/*
 * Holds bit masks for the options field of EMF text records; the class has no instances.
 */
package com.aspose.omr.constants;

/**
 * Options of the EMF text records (the ETO_ flags of ExtTextOut).
 */
public final class FlagConstants
{
    /** ETO_NO_RECT: the record holds no bounding rectangle. */
    public static final long INFO_FLAG = 0x0100;

    /** ETO_CLIPPED: the text is clipped to its rectangle. */
    public static final long FLAG_VALUE = 0x0004;

    private FlagConstants()
    {
    }
}
