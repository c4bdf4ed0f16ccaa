/*
 * A text item that is filled in field by field: the setters store the text, reference point, clip
 * rectangle, flags and character widths into the fields inherited from TextData, and getBounds
 * hands back the same clip rectangle that setBounds writes.
 */
package com.aspose.omr.bitmap2;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * A text item that is built up rather than read: the text, its reference point, the rectangle
 * of the ETO_ options (also used as its bounds), the options and the character advances.
 */
public class TextLayout extends TextData
{
    public void setText(String value)
    {
        text = value;
    }

    public void setPosition(Point value)
    {
        position = value;
    }

    public Rectangle getBounds()
    {
        return clip;
    }

    public void setBounds(Rectangle value)
    {
        clip = value;
    }

    public void setFlags(int value)
    {
        flags = value;
    }

    public void setCharWidths(int[] value)
    {
        charWidths = value;
    }
}
