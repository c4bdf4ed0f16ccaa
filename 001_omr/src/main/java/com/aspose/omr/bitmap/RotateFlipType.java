package com.aspose.omr.bitmap;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies a type of rotation and flip.
 **/
public final class RotateFlipType extends EnumBase  {
    
    /** 
     * The image is rotated 180 degrees clockwise and not flipped.
     * 
     **/
    public final static int Rotate180FlipNone = 2;
    /** 
     * The image is rotated 180 degrees clockwise and flipped horizontally.
     * 
     **/
    public final static int Rotate180FlipX = 6;
    /** 
     * The image is rotated 180 degrees clockwise and flipped horizontally and vertically.
     * 
     **/
    public final static int Rotate180FlipXY = 0;
    /** 
     * The image is rotated 180 degrees clockwise and flipped vertically.
     * 
     **/
    public final static int Rotate180FlipY = 4;
    /** 
     * The image is rotated 270 degrees clockwise and not flipped.
     * 
     **/
    public final static int Rotate270FlipNone = 3;
    /** 
     * The image is rotated 270 degrees clockwise and flipped horizontally.
     * 
     **/
    public final static int Rotate270FlipX = 7;
    /** 
     * The image is rotated 270 degrees clockwise and flipped horizontally and vertically.
     * 
     **/
    public final static int Rotate270FlipXY = 1;
    /** 
     * The image is rotated 270 degrees clockwise and flipped vertically.
     * 
     **/
    public final static int Rotate270FlipY = 5;
    /** 
     * The image is rotated 90 degrees clockwise and not flipped.
     * 
     **/
    public final static int Rotate90FlipNone = 1;
    /** 
     * The image is rotated 90 degrees clockwise and flipped horizontally.
     * 
     **/
    public final static int Rotate90FlipX = 5;
    /** 
     * The image is rotated 90 degrees clockwise and flipped horizontally and vertically.
     * 
     **/
    public final static int Rotate90FlipXY = 3;
    /** 
     * The image is rotated 90 degrees clockwise and flipped vertically.
     * 
     **/
    public final static int Rotate90FlipY = 7;
    /** 
     * No clockwise rotation and no horizontal flip.
     * 
     **/
    public final static int RotateNoneFlipNone = 0;
    /** 
     * No rotation, flipped horizontally.
     * 
     **/
    public final static int RotateNoneFlipX = 4;
    /** 
     * No rotation, flipped horizontally and vertically.
     * 
     **/
    public final static int RotateNoneFlipXY = 2;
    /** 
     * No rotation, flipped vertically.
     * 
     **/
    public final static int RotateNoneFlipY = 6;

    static {
        // The sixteen names share eight values. The low two bits count clockwise quarter turns and
        // bit 2 adds a horizontal flip, so 6 is a half turn plus a horizontal flip. Names that
        // give the same image share a value, because a vertical flip equals a horizontal flip plus
        // a half turn: Rotate90FlipY and Rotate270FlipX are both 7.
        EnumBase.register(new EnumBase.EnumBuilder(RotateFlipType.class, Integer.class) {{
            // Rotate180FlipNone and RotateNoneFlipXY both hold 2, so each value is registered
            // under two names; keep every such pair equal when changing a value.
            addConstant("Rotate180FlipNone", Rotate180FlipNone);
            addConstant("Rotate180FlipX", Rotate180FlipX);
            addConstant("Rotate180FlipXY", Rotate180FlipXY);
            addConstant("Rotate180FlipY", Rotate180FlipY);
            addConstant("Rotate270FlipNone", Rotate270FlipNone);
            addConstant("Rotate270FlipX", Rotate270FlipX);
            addConstant("Rotate270FlipXY", Rotate270FlipXY);
            addConstant("Rotate270FlipY", Rotate270FlipY);
            addConstant("Rotate90FlipNone", Rotate90FlipNone);
            addConstant("Rotate90FlipX", Rotate90FlipX);
            addConstant("Rotate90FlipXY", Rotate90FlipXY);
            addConstant("Rotate90FlipY", Rotate90FlipY);
            addConstant("RotateNoneFlipNone", RotateNoneFlipNone);
            addConstant("RotateNoneFlipX", RotateNoneFlipX);
            addConstant("RotateNoneFlipXY", RotateNoneFlipXY);
            addConstant("RotateNoneFlipY", RotateNoneFlipY);
        }});
    }

}
