/*
 * Shape2 table of int rows. getRow0 through getRow4 and their setters read and write slots 0 to 4
 * of the rows array.
 */
package com.aspose.omr.records3;

public class IntTable extends Shape2
{
    public final int[] getRow0()
    {
        return rows[0];
    }

    public final void setRow0(int[] value)
    {
        rows[0] = value;
    }

    public final int[] getRow1()
    {
        return rows[1];
    }

    public final void setRow1(int[] value)
    {
        rows[1] = value;
    }

    public final int[] getRow2()
    {
        return rows[2];
    }

    public final void setRow2(int[] value)
    {
        rows[2] = value;
    }

    public final int[] getRow3()
    {
        return rows[3];
    }

    public final void setRow3(int[] value)
    {
        rows[3] = value;
    }

    public final int[] getRow4()
    {
        return rows[4];
    }

    public final void setRow4(int[] value)
    {
        rows[4] = value;
    }

    /**
     * Starts null, so every row accessor throws NullPointerException until setRows is called. An
     * array shorter than five throws ArrayIndexOutOfBoundsException for the missing slots. setRows
     * keeps the caller's array, so the row setters write into it.
     */
    private int[][] rows;

    public final int[][] getRows()
    {
        return rows;
    }

    public final void setRows(int[][] value)
    {
        rows = value;
    }
}
