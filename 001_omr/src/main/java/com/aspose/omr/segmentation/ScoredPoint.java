/*
 * A mutable point with a scale and a score. SvmTileClassifier reads x and y of each candidate
 * point to sum the four direction-map values at that position.
 */
package com.aspose.omr.segmentation;

class ScoredPoint
{
    private int x;

    private int y;

    private int scale;

    private double score;

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getScale()
    {
        return scale;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public double getScore()
    {
        return score;
    }

    public void setScore(double score)
    {
        this.score = score;
    }
}
