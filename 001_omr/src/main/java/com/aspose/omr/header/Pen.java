/*
 * Line style of a type, a color and a width. It has a short 8-byte encoding (readFrom and writeTo)
 * and a long 12-byte one (readFromLong and writeToLong). toRecord turns it into a paint object
 * chosen by the type, and equals and hashCode compare all three fields. DEFAULT is one shared
 * instance that the static block sets to type 1, black, width 0.
 */
package com.aspose.omr.header;

import com.aspose.omr.bitmap2.PaintSource;
import com.aspose.omr.bitmap2.PatternPenObject;
import com.aspose.omr.bitmap2.SolidBrush;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Color;

public class Pen
{
    public static final int STYLE_NONE = 0;
    public static final int STYLE_SOLID = 1;
    public static final int STYLE_DASHED = 1;
    public static final int STYLE_DOTTED = 2;
    public static final int STYLE_DASH_DOT = 3;
    public static final int STYLE_DASH_DOT_DOT = 4;
    public static final int STYLE_DOUBLE = 5;
    public static final int STYLE_INSIDE = 6;
    public static final int STYLE_GROUP = 7;
    public static final int STYLE_ALT = 8;
    public static final int STYLE_ROUND = 9;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_JUSTIFY = 3;
    public static final int ALIGN_TOP = 4;
    public static final int ALIGN_BOTTOM = 5;

    int type;
    Color color;
    int width;

    static public final Pen DEFAULT = new Pen();


    static
    {
        DEFAULT.type = STYLE_SOLID;
        DEFAULT.color = Color.black;
        DEFAULT.width = 0;
    }

    public Pen()
    {
    }

    protected Pen(Pen pen)
    {
        this.type = pen.type;
        this.color = pen.color;
        this.width = pen.width;
    }

    /**
     * Parameters are width, color and type in that order, so the third argument lands in type.
     */
    public Pen(int width, Color color, int toolAlign)
    {
        this.width = width;
        this.color = color;
        this.type = toolAlign;
    }

    /**
     * Type 0 gives a SolidBrush of the pen's color, type 1 a SolidBrush built from null, and every
     * other type a PatternPenObject from width and color.
     */
    public PaintSource toRecord()
    {
        if (type == STYLE_NONE)
            return new SolidBrush(color);
        else if (type == STYLE_SOLID)
            return new SolidBrush(null);
        else
            return new PatternPenObject(width, color);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) return false;
        if (!(obj instanceof Pen)) return false;

        Pen pen = (Pen) obj;

        if (type != pen.type)
            return false;

        // A null color equals only another null color.
        if (color == null ? pen.color != null : !color.equals(pen.color))
            return false;

        return width == pen.width;
    }

    @Override
    public int hashCode()
    {
        // For example type 1, no color and width 2 give (1 * 31) * 13 + 2 = 405.
        int val = type;
        val *= 31;

        if (color != null)
            val += color.hashCode();

        val *= 13;
        val += width;

        return val;
    }

    /**
     * Sets type 0 (STYLE_NONE) and width 0, so toRecord yields a SolidBrush of this color.
     */
    public Pen(Color color)
    {
        this.color = color;
        this.type = 0;
        this.width = 0;
    }

    /**
     * Layout is type as a 2-byte short, a 4-byte color and width as a short. It returns the fixed
     * size 8 rather than an end index as writeTo does.
     */
    public int readFrom(byte[] data, int index)
    {
        type = ByteUtils.readShort(data, index); index += 2;
        color = ByteUtils.readColor(data, index); index += 4;
        width = ByteUtils.readShort(data, index); index += 2;

        return 8;
    }

    public int getSize()
    {
        return 8;
    }

    public int writeTo(byte[] data, int index)
    {
        // Only the low 16 bits survive the short cast. For example, width 300 (0x12C)
        // is written as 300.
        ByteUtils.writeShort(data, index, (short) type); index += 2;
        ByteUtils.writeColor(data, index, color); index += 4;
        ByteUtils.writeShort(data, index, (short) width); index += 2;
        
        return index;
    }

    /**
     * Same field order as readFrom but with 4-byte integers, so type and width are not truncated;
     * it returns 12, while writeToLong returns the end index.
     */
    public int readFromLong(byte[] data, int index)
    {
        type = ByteUtils.readInt(data, index); index += 4;
        color = ByteUtils.readColor(data, index); index += 4;
        width = ByteUtils.readInt(data, index); index += 4;

        return 12;
    }

    public int getLongSize()
    {
        return 12;
    }

    public int writeToLong(byte[] data, int index)
    {
        ByteUtils.writeInt(data, index, type); index += 4;
        ByteUtils.writeColor(data, index, color); index += 4;
        ByteUtils.writeInt(data, index, width); index += 4;
        
        return index;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
