package com.aspose.omr.barcode4;

import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Type used to hold the barcode quiet zone properties.
 */
public class QuietZoneSettings {
    private float aspectRatio;
    private int quietZoneLeft;
    private int quietZoneRight;

    /**
     * All fields start at 0, below every setter's minimum, until they are set.
     */
    QuietZoneSettings() {
    }

    /**
     * Aspect ratio.
     * value should be greater than zero
     */
    public float getAspectRatio() {
        return aspectRatio;
    }
    /**
     * Aspect ratio.
     * value should be greater than zero
     */
    public void setAspectRatio(float value) {
        // Zero or negative ratios throw, and the stored ratio stays unchanged.
        if (value <= 0.0F) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }
    /**
     * Left quiet zone coefficient.
     * value should not be less than 10
     */
    public int getQuietZoneLeft() {
        return quietZoneLeft;
    }
    /**
     * Left quiet zone coefficient.
     * value should not be less than 10
     */
    public void setQuietZoneLeft(int value) {
        // The lower bound is inclusive. 10 is accepted, while 9 throws and leaves the old value.
        if (value >= 10) {
            quietZoneLeft = value;
        }
        else {
            throw new IllegalArgumentException("QuietZoneLeftCoef could not be less than 10.");
        }
    }
    /**
     * Right quiet zone coefficient.
     * value should not be less than 1
     */
    public int getQuietZoneRight() {
        return quietZoneRight;
    }
    /**
     * Right quiet zone coefficient.
     * value should not be less than 1
     */
    public void setQuietZoneRight(int value) {
        // The lower bound is inclusive. 1 is accepted, while 0 or negatives throw.
        if (value >= 1) {
            quietZoneRight = value;
        }
        else {
            throw new IllegalArgumentException("QuietZoneRightCoef could not be less than 1.");
        }
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}; {1}; {2}", TypeUtil.box(getAspectRatio()), TypeUtil.box(getQuietZoneLeft()), TypeUtil.box(getQuietZoneRight()));
    }

    /**
     * Changing the field order or the constants changes every hash.
     */
    int computeHash() {
        int result = 1940379177;
        result = result * -1521134295 + SingleUtils.getHashCode(getAspectRatio());
        result = result * -1521134295 + Int32Utils.getHashCode(getQuietZoneLeft());
        result = result * -1521134295 + Int32Utils.getHashCode(getQuietZoneRight());
        return result;
    }

}
