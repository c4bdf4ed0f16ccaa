package com.aspose.omr.geometry4;

import com.aspose.omr.System.LongUtils;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.TextAlignment2;

/**
 * A {@link Timestamp2} class holds a color marker and an encoded alignment
 * value attached to a drawing list element.
 */
public class Timestamp2 extends Attribute2
{

    /**
     * Encoded alignment value.
     */
    public long alignment = 0;

    /**
     * Color marker.
     */
    public BrushColor color = BrushColor.getDefault().copy();

    /**
     * Constructor encodes the alignment.
     * 
     * @param marker
     *            the color marker for current object.
     * @param stamp
     *            the alignment to encode.
     */
    public Timestamp2(BrushColor marker, TextAlignment2 stamp)
    {
        // marker must not be null. Its color is written into the color object created by the field
        // initializer.
        marker.copyTo(this.color);
        this.alignment = LayoutUtils.encodeAlignment(stamp);
    }

    /**
     * Constructor copies data.
     * 
     * @param other
     *            the source object.
     */
    public Timestamp2(Timestamp2 other)
    {
        this.alignment = other.alignment;
        other.color.copyTo(this.color);
    }

    /**
     * Compares color-long markers.
     * 
     * @param obj
     *            the other attribute.
     * @return Equality result.
     */
    @Override
    public boolean equals(Object obj)
    {
        Timestamp2 other = TypeUtil.castAs(obj, Timestamp2.class);
        if(null != other)
        {
            // Both the color marker and the encoded alignment must match.
            return color.equals(TypeUtil.box(other.color))
                    && alignment == other.alignment;
        }
        return false;
    }

    /**
     * Hashing expression.
     * 
     * @return Hashtable integer.
     */
    @Override
    public int hashCode()
    {
        // XOR of both parts, consistent with the two fields equals compares.
        return color.hashCode() ^ LongUtils.getHashCode(alignment);
    }
}
