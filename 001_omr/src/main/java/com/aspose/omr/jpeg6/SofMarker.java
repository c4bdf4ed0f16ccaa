package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

/**
 * Start of frame marker.
 */
public final class SofMarker extends EnumBase {
    /**
     * SOF0 - indicates that this is a baseline DCT-based JPEG.
     */
    public static final byte SOF0 = (byte) 0xc0;
    /**
     * SOF1 - indicate that this is an extended sequential DCT-based JPEG.
     */
    public static final byte SOF1 = (byte) 0xc1;
    /**
     * SOF2 - indicates progressive DCT-based JPEG.
     */
    public static final byte SOF2 = (byte) 0xc2;
    /**
     * SOF3 - lossless (sequential).
     */
    public static final byte SOF3 = (byte) 0xc3;
    /**
     * SOF4 - differential sequential DCT.
     */
    public static final byte SOF4 = (byte) 0xc4;
    /**
     * SOF5 - differential progressive DCT.
     */
    public static final byte SOF5 = (byte) 0xc5;
    /**
     * SOF6 - differential lossless (sequential).
     */
    public static final byte SOF6 = (byte) 0xc6;
    /**
     * SOF7 - differential lossless (sequential), arithmetic-coded.
     */
    public static final byte SOF7 = (byte) 0xc7;
    /**
     * SOF9 - extended sequential DCT, arithmetic-coded.
     */
    public static final byte SOF9 = (byte) 0xc9;
    /**
     * SOF10, SOF11 and SOF13 to SOF15 are the arithmetic-coded progressive, lossless and
     * differential frame types.
     */
    public static final byte SOF10 = (byte) 0xca;
    public static final byte SOF11 = (byte) 0xcb;
    public static final byte SOF13 = (byte) 0xcd;
    public static final byte SOF14 = (byte) 0xce;
    public static final byte SOF15 = (byte) 0xcf;

    /**
     * SOF55 - indicates that this is a JPEG-LS file.
     */
    public static final byte SOF55 = (byte) 0xf7;

    static {
        // Registers each marker byte under its SOFn name; 0xC8 is reserved for extensions and has
        // no entry.
        EnumBase.register(new EnumBuilder(SofMarker.class, Byte.class) {
            {
                add("SOF0", SOF0);
                add("SOF1", SOF1);
                add("SOF2", SOF2);
                add("SOF3", SOF3);
                add("SOF4", SOF4);
                add("SOF5", SOF5);
                add("SOF6", SOF6);
                add("SOF7", SOF7);
                add("SOF9", SOF9);
                add("SOF10", SOF10);
                add("SOF11", SOF11);
                add("SOF13", SOF13);
                add("SOF14", SOF14);
                add("SOF15", SOF15);
                add("SOF55", SOF55);
            }
        });
    }

    private SofMarker() {}
}
