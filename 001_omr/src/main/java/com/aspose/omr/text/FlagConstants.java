/*
 * Defines bit values for the options word of metafile text records. They combine with bitwise OR
 * and are tested with AND, so 0x0006, for example, means both FILL_PATH and CLIP_REGION.
 */
package com.aspose.omr.text;

/**
 * Options of the metafile text records (the ETO_ flags of ExtTextOut).
 */
public final class FlagConstants
{
    /** ETO_OPAQUE: the rectangle is filled with the background colour. */
    public static final int FILL_PATH = 0x0002;

    /** ETO_CLIPPED: the text is clipped to the rectangle. */
    public static final int CLIP_REGION = 0x0004;

    /** ETO_GLYPH_INDEX: the string holds glyph indices, not characters. */
    public static final int GLYPH_INDICES = 0x0010;

    /** ETO_RTLREADING: right-to-left reading order. */
    public static final int RIGHT_TO_LEFT = 0x0080;

    /** ETO_NO_RECT: the record holds no rectangle. */
    public static final int INFO_FLAG = 0x0100;

    private FlagConstants()
    {
    }
}
