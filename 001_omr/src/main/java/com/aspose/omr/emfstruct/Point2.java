/*
 * Mutable pair of int coordinates, set by the constructor and read or replaced one at a time
 * through getters and setters, with no range check.
 */
package com.aspose.omr.emfstruct;

//*************************************************************
//*************************************************************
//* File Format
//*************************************************************
public class Point2
{
    //*************************************************************
    private int x;
    private int y;
    //*************************************************************
    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    //*************************************************************
    public int getX()
    {
        return x;
    }

    /**
     * Each setter replaces one coordinate and leaves the other as it was.
     */
    public void setX(int value)
    {
        x = value;
    }

    //*************************************************************
    public int getY()
    {
        return y;
    }

    public void setY(int value)
    {
        y = value;
    }
    //*************************************************************
}
