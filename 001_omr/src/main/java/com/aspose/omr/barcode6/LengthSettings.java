package com.aspose.omr.barcode6;

import com.aspose.omr.textcodec.CpuInfo;

/**
 * used to represent various length settings.
 */
public class LengthSettings 
{
    /**
     * Set from the constructor's enabled argument.
     */
    private boolean flag;

    /**
     * returns true if flag is enabled
     */
    public boolean isFlag()
    {
        return flag;
    }

    /**
     * Sets the flag value
     */
    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    private int minLength;

    /**
     * minimum length value
     */

    public int getMinLength()
    {
        return minLength;
    }

    /**
     * sets minimum length value
     */

    public void setMinLength(int minLength)
    {
        this.minLength = minLength;
    }

    private int maxLength;

    /**
     * returns maximum length value
     */

    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * sets maximum length value.
     */

    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Package-private constructor.
     */
    LengthSettings(boolean enabled)
    {
        setFlag(enabled);
        // Both bounds come from CpuInfo.getValue(), which is called once for each.
        setMinLength(CpuInfo.getValue());
        setMaxLength(CpuInfo.getValue());
    }
}
