/*
 * Plain data holder whose public fields are read and written directly, with no methods. Every
 * instance field starts at zero until a caller assigns it.
 */
package com.aspose.omr.emfstruct;

public class GraphicsProperties {
    //*************************************************************
    public static byte OFF = (byte) (0);
    /**
     * OFF and ON are static byte values, 0 and 1, shared by the class rather than stored per
     * instance.
     */
    public static byte ON = (byte) (1);
    //*************************************************************
    public short version;
    public short flags;
    public int dataSize;
    public int dataOffset;
    public byte brushType;
    public byte brushStyle;
    public byte penType;
    public byte penStyle;
    public byte penAlignment;
    public byte fontFamily;
    public byte fontStyle;
    public byte stringAlign;
    public byte lineCap;
    public byte lineJoin;
    public byte gradientMode;
    public byte wrapMode;
    public byte compositingMode;
    public byte smoothing;
    public byte interpolation;
    public byte pixelOffset;
    public byte textQuality;
    public byte clipMode;
    public byte hinting;
    /**
     * The colour, tint and alpha values are full 32-bit ints, unlike the single-byte style fields
     * above.
     */
    public int colorValue;
    public int tintValue;
    public int alphaValue;
    //*************************************************************
}
