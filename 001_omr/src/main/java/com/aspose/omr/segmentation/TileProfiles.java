/*
 * Bundles the four averaged directional score arrays with the direction maps of the reference
 * window size. Callers can pick an array by direction code. A diagonal array is null when no
 * diagonal grids were built.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.lines2.DirectionMaps;

class TileProfiles
{
    private double[] horizontal;

    private double[] vertical;

    private double[] diagonal45;

    private double[] diagonal135;

    public double[] getHorizontal()
    {
        return horizontal;
    }

    public void setHorizontal(double[] horizontal)
    {
        this.horizontal = horizontal;
    }

    public double[] getVertical()
    {
        return vertical;
    }

    public void setVertical(double[] vertical)
    {
        this.vertical = vertical;
    }

    public double[] getDiagonal45()
    {
        return diagonal45;
    }

    public void setDiagonal45(double[] diagonal45)
    {
        this.diagonal45 = diagonal45;
    }

    public double[] getDiagonal135()
    {
        return diagonal135;
    }

    public void setDiagonal135(double[] diagonal135)
    {
        this.diagonal135 = diagonal135;
    }

    private DirectionMaps image;

    public DirectionMaps getImage()
    {
        return image;
    }

    public void setImage(DirectionMaps image)
    {
        this.image = image;
    }

    /**
     * The constructor takes diagonal135 before diagonal45; buildRegionModel passes its averages in
     * this order.
     */
    public TileProfiles(final double[] horizontal, final double[] vertical, final double[] diagonal135,
                        final double[] diagonal45, final DirectionMaps image)
    {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.diagonal45 = diagonal45;
        this.diagonal135 = diagonal135;
        this.image = image;
    }

    /**
     * Maps direction code 0 to horizontal, 1 to vertical, 2 to 45 and 3 to 135, the same codes
     * collectCandidates passes to the generator. Any other code throws ArgumentException.
     */
    public double[] getDirection(final int direction)
    {
        switch (direction)
        {
            case 0:
                return getHorizontal();
            case 1:
                return getVertical();
            case 2:
                return getDiagonal45();
            case 3:
                return getDiagonal135();
            default:
                throw new ArgumentException("Wrong direction");
        }
    }
}
