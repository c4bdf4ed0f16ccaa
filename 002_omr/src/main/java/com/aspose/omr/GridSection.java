/*
 * Holds the spacing before and after one grid section, which GridElement passes to the splitting
 * geometry. Both values default to 0, and the setters reject negative values, keeping the old
 * value.
 */
package com.aspose.omr;

public class GridSection
    implements ISpacedArea
{
    private float spaceBefore;
    private float spaceAfter;


    public float getSpaceBefore()
    {
        return spaceBefore;
    }


    public void setSpaceBefore(float value)
    {
        if (value < 0.0f)
            throw new IllegalArgumentException("value");

        spaceBefore = value;
    }


    public float getSpaceAfter()
    {
        return spaceAfter;
    }


    public void setSpaceAfter(float value)
    {
        if (value < 0.0f)
            throw new IllegalArgumentException("value");

        spaceAfter = value;
    }
}
