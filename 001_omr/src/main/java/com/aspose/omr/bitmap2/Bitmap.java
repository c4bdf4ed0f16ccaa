/*
 * An immutable record of a bitmap's metafile position, as two 16-bit coordinates, and of its
 * image, whose reference is stored as given.
 */
package com.aspose.omr.bitmap2;

/**
 * A device-independent bitmap placed at a point of the metafile.
 */
public class Bitmap
{
    private final short x;
    private final short y;
    private final BmpImage image;

    public Bitmap(short x, short y, BmpImage image)
    {
        this.x = x;
        this.y = y;
        this.image = image;
    }

    public short getX()
    {
        return x;
    }

    public short getY()
    {
        return y;
    }

    public BmpImage getImage()
    {
        return image;
    }
}
