/*
 * Mutable triple of int coordinates x, y and z. The constructor sets all three, and getters and
 * setters read or replace one at a time. None of them checks or limits the values.
 */
package com.aspose.omr.emfstruct;

//*************************************************************
//*************************************************************
//* File Format
//*************************************************************
public class Point3D
{
    //*************************************************************
    private int x;
    private int y;
    private int z;
    //*************************************************************
    public Point3D(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    //*************************************************************
    public int getX()
    {
        return x;
    }

    /**
     * Each setter overwrites a single coordinate; the other two keep their current values.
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
    public int getZ()
    {
        return z;
    }

    public void setZ(int value)
    {
        z = value;
    }
    //*************************************************************
}
