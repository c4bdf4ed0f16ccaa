/*
 * Mutable holder for a position (two int values x and y) and four 16-bit values: width, height,
 * depth and flags. All are set at once by the constructor and can be read or replaced one at a
 * time through getters and setters. No value is checked or derived from another, so any int or
 * short, including negative ones, is kept as given.
 */
package com.aspose.omr.emfstruct;

//*************************************************************
//*************************************************************
//* File Format
//*************************************************************
//*************************************************************
public class Frame
{
    //*************************************************************
    private int x;
    private int y;
    /**
     * The short fields hold only -32768 to 32767; callers passing an int must cast it, and a cast
     * value of 40000 is stored as -25536.
     */
    private short width;
    private short height;
    private short depth;
    private short flags;
    //*************************************************************
    public Frame(int x, int y, short width, short height, short depth, short flags)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.flags = flags;
    }

    //*************************************************************
    public int getX()
    {
        return x;
    }

    /**
     * Each setter overwrites one field and leaves the others unchanged.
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
    public short getWidth()
    {
        return width;
    }

    public void setWidth(short value)
    {
        width = value;
    }

    //*************************************************************
    public short getHeight()
    {
        return height;
    }

    public void setHeight(short value)
    {
        height = value;
    }

    //*************************************************************
    public short getDepth()
    {
        return depth;
    }

    public void setDepth(short value)
    {
        depth = value;
    }

    //*************************************************************
    public short getFlags()
    {
        return flags;
    }

    public void setFlags(short value)
    {
        flags = value;
    }
    //*************************************************************

}
