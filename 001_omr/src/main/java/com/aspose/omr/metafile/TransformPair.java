/*
 * Holds two BrushColor values, each created by the no-argument constructor. The getters return
 * first.copy() or second.copy() instead of the fields, while the copy-into methods fill a
 * caller-supplied color through assignFrom.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.bitmap.BrushColor;

/**
 * Holds a pair of colors
 */
public final class TransformPair
{
    private BrushColor first;
    private BrushColor second;

    public TransformPair()
    {
        this.first = new BrushColor();
        this.second = new BrushColor();
    }

    public BrushColor getFirst()
    {
        return first.copy();
    }

    public void copyFirstInto(BrushColor dst)
    {
        dst.assignFrom(this.first);
    }

    public BrushColor getSecond()
    {
        return second.copy();
    }

    public void copySecondInto(BrushColor dst)
    {
        dst.assignFrom(this.second);
    }
}
