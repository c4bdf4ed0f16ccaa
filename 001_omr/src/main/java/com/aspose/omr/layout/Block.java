/*
 * Describes one laid-out element: a width with a scale factor, a start position and an extent,
 * optional symbol bounds, and a link to a next Block. End positions are derived from these fields,
 * and the combined getters add the linked block's values one level deep.
 */
package com.aspose.omr.layout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.SymbolDescriptor;

public class Block 
{
    private float scale;
    private int width;
    private int start;
    private int extent;
    private SymbolDescriptor bounds;
    private Block next;

    /**
     * Scale starts at 1.0, so getScaledEnd equals width plus end until a scale is set.
     */
    public Block()
    {
        setScale(1.0f);
    }

    public Block(int size)
    {
        this();
        setWidth(size);
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float value)
    {
        scale = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int value)
    {
        start = value;
    }

    public int getExtent()
    {
        return extent;
    }

    public void setExtent(int value)
    {
        extent = value;
    }

    public int getEnd()
    {
        return getStart() + getExtent();
    }

    /**
     * Width is multiplied by scale, end is added, and the sum goes through MathHelper.round and an
     * int cast: width 10, scale 1.5, start 2 and extent 3 give 15 + 5 = 20.
     */
    public int getScaledEnd()
    {
        return (int) MathHelper.round(getWidth() * getScale() + getEnd());
    }

    /**
     * Only the direct next block is added, and its own next is ignored; a null next contributes 0.
     */
    public int getCombinedEnd()
    {
        return getEnd() + (getNext() == null ? 0 : getNext().getEnd());
    }

    public int getCombinedWidth()
    {
        return getWidth() + (getNext() == null ? 0 : getNext().getWidth());
    }

    public int getCombinedScaledEnd()
    {
        return getScaledEnd() + (getNext() == null ? 0 : getNext().getScaledEnd());
    }

    public SymbolDescriptor getBounds()
    {
        return bounds;
    }

    public void setBounds(SymbolDescriptor value)
    {
        bounds = value;
    }

    public Block getNext()
    {
        return next;
    }

    public void setNext(Block value)
    {
        next = value;
    }

}
