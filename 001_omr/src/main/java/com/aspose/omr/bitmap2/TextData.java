/*
 * A base holder shared by text record readers and writers, which fill its protected fields
 * directly. A reader stores the encoded bytes through setSource, leaving text null until it is
 * decoded, while a constructor given a String can keep both. A few fields are exposed under two
 * getter names that return the same value.
 */
package com.aspose.omr.bitmap2;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * One text item of a metafile text record: the reference point, the encoded string (or its text
 * when known), the ETO_ options, the rectangle they refer to and the optional character advances.
 */
public class TextData
{
    /**
     * Defaults of (0, 0), an empty byte array and no advances let code read data.length or the
     * position on a fresh object.
     */
    protected Point position = new Point();
    protected byte[] data = new byte[0];
    protected String text;
    protected int flags;
    protected Rectangle clip;
    protected int[] charWidths;

    public TextData()
    {
    }

    /**
     * A copy of length bytes from offset.
     */
    public static byte[] read(byte[] buffer, int offset, int length)
    {
        byte[] result = new byte[length];
        // Throws IndexOutOfBoundsException when offset + length passes the end of the buffer, and
        // NegativeArraySizeException for a negative length.
        System.arraycopy(buffer, offset, result, 0, length);
        return result;
    }

    /**
     * Sets the encoded string; the text is then decoded by the reader with the font's charset.
     */
    public void setSource(byte[] value)
    {
        data = value;
        // Clearing text keeps a string decoded from earlier bytes from being returned with the new
        // ones.
        text = null;
    }

    public byte[] getData()
    {
        return data;
    }

    public byte[] getBytes()
    {
        return data;
    }

    /**
     * The text, or null when only the encoded bytes are known.
     */
    public String getText()
    {
        return text;
    }

    public Point getPoint()
    {
        return position;
    }

    public void setPoint(Point value)
    {
        position = value;
    }

    public Point getPosition()
    {
        return position;
    }

    public int getFlags()
    {
        return flags;
    }

    public Rectangle getClip()
    {
        return clip;
    }

    public int[] getCharWidths()
    {
        return charWidths;
    }
}
