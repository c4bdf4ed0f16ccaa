/*
 * An immutable value for one piece of text from metafile playback, with the position, font, colour
 * and transform in force when it was drawn. x and y are floats, so the origin keeps fractional
 * precision. References are stored as given, so changing the transform object after construction
 * also changes what this record returns.
 */
package com.aspose.omr.bitmap2;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;

/**
 * A piece of text met while a metafile was played: its baseline origin, the text, and the font,
 * colour and transform it was drawn with.
 */
public class RecordData
{
    private final float x;
    private final float y;
    private final String text;
    private final Font font;
    private final Color color;
    private final AffineTransform transform;

    public RecordData(float x, float y, String text, Font font, Color color, AffineTransform transform)
    {
        this.x = x;
        this.y = y;
        this.text = text;
        this.font = font;
        this.color = color;
        this.transform = transform;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public String getText()
    {
        return text;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getColor()
    {
        return color;
    }

    public AffineTransform getTransform()
    {
        return transform;
    }
}
