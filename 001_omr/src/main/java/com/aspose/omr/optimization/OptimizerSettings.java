/*
 * Holds the parameters of the quantization table optimizer; only the component count, the target
 * rate and the block rows can be changed after construction, and the rest keep their initial
 * values.
 */
package com.aspose.omr.optimization;

/**
 * Settings of the quantization table optimizer: the number of color components, the range of
 * quantizer values tried, the number of histogram buckets, the bit budget and the quality limit.
 */
public class OptimizerSettings
{
    private int componentCount = 3;
    /**
     * The quantizer range 1 to 255 is fixed, since neither bound has a setter.
     */
    private int minQuant = 1;
    private int maxQuant = 255;
    private int bucketCount = 64;
    /**
     * Starts at the largest value the type holds, as psnrLimit does with Double.MAX_VALUE; only
     * targetRate has a setter.
     */
    private int targetRate = Integer.MAX_VALUE;
    private int psnrPeak = 255;
    private double psnrLimit = Double.MAX_VALUE;
    /**
     * rateOption and blockRows start at 0; rateOption has no setter.
     */
    private int rateOption;
    private int blockRows;

    public int getComponentCount()
    {
        return componentCount;
    }

    public void setComponentCount(int value)
    {
        this.componentCount = value;
    }

    public int getMinQuant()
    {
        return minQuant;
    }

    public int getMaxQuant()
    {
        return maxQuant;
    }

    public int getBucketCount()
    {
        return bucketCount;
    }

    public int getTargetRate()
    {
        return targetRate;
    }

    public void setTargetRate(int value)
    {
        this.targetRate = value;
    }

    public int getPsnrPeak()
    {
        return psnrPeak;
    }

    public double getPsnrLimit()
    {
        return psnrLimit;
    }

    public int getRateOption()
    {
        return rateOption;
    }

    public int getBlockRows()
    {
        return blockRows;
    }

    public void setBlockRows(int value)
    {
        this.blockRows = value;
    }
}
