/*
 * Holds four margin values with no setters, copies them through deepClone and prints them through
 * toString.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.ICloneable;
import com.aspose.omr.System.StringHelper;

/**
 * Page margins in hundredths of an inch.
 */
public class Margins implements ICloneable
{
    private int left;
    private int right;
    private int top;
    private int bottom;

    public Margins(int left, int right, int top, int bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft()
    {
        return left;
    }

    public int getRight()
    {
        return right;
    }

    public int getTop()
    {
        return top;
    }

    public int getBottom()
    {
        return bottom;
    }

    /**
     * The fields are ints and cannot be changed after construction, so the copy shares nothing
     * that could change with the original.
     */
    @Override
    public Object deepClone()
    {
        return new Margins(left, right, top, bottom);
    }

    @Override
    public String toString()
    {
        // Placeholders {0} to {3} take left, right, top and bottom, in that order.
        return StringHelper.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]",
                new Object[]{left, right, top, bottom});
    }
}
