/*
 * Carries the preset parameters of a JPEG-LS scan between the code that reads or writes them and
 * the coder. Each field has a named getter and setter. setReset is a second setter of the reset
 * value. setParam0 to setParam4 set the same five fields in the order the segment lists them and
 * leave scale to setScale. Every field is 0 until it is set.
 */
package com.aspose.omr.jpeg6;

/**
 * The JPEG-LS preset coding parameters (LSE segment, type 1): the largest sample value, the
 * three gradient thresholds, the reset interval of the context counters, and the scale the
 * thresholds were derived with.
 */
public class ExtensionParams
{
    private int maxValue;
    private int threshold1;
    private int threshold2;
    private int threshold3;
    private int resetValue;
    /**
     * No setParam setter touches this field; only setScale changes it.
     */
    private int scale;

    public int getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(int value)
    {
        this.maxValue = value;
    }

    public int getThreshold1()
    {
        return threshold1;
    }

    public void setThreshold1(int value)
    {
        this.threshold1 = value;
    }

    public int getThreshold2()
    {
        return threshold2;
    }

    public void setThreshold2(int value)
    {
        this.threshold2 = value;
    }

    public int getThreshold3()
    {
        return threshold3;
    }

    public void setThreshold3(int value)
    {
        this.threshold3 = value;
    }

    public int getResetValue()
    {
        return resetValue;
    }

    public void setResetValue(int value)
    {
        this.resetValue = value;
    }

    /**
     * Writes the same field as setResetValue and setParam4.
     */
    public void setReset(int value)
    {
        this.resetValue = value;
    }

    public int getScale()
    {
        return scale;
    }

    public void setScale(int value)
    {
        this.scale = value;
    }

    /** MAXVAL of the LSE segment. */
    public void setParam0(int value)
    {
        this.maxValue = value;
    }

    /** T1 of the LSE segment. */
    public void setParam1(int value)
    {
        this.threshold1 = value;
    }

    /** T2 of the LSE segment. */
    public void setParam2(int value)
    {
        this.threshold2 = value;
    }

    /** T3 of the LSE segment. */
    public void setParam3(int value)
    {
        this.threshold3 = value;
    }

    /** RESET of the LSE segment. */
    public void setParam4(int value)
    {
        this.resetValue = value;
    }
}
