/*
 * Carries the settings given to each element's extractData: a fill threshold, 0.45 by default, and
 * whether white pixels are trimmed, which is on by default.
 */
package com.aspose.omr;

public class OmrConfig {
    private double fillThreshold;
    private boolean trimWhitePixels;

    public OmrConfig() {
        this.trimWhitePixels = true;
        this.fillThreshold = 0.45f;
    }

    public boolean getTrimWhitePixels() {
        return this.trimWhitePixels;
    }

    public void setTrimWhitePixels(boolean value) {
        this.trimWhitePixels = value;
    }

    public double getFillThreshold() {
        return this.fillThreshold;
    }

    public void setFillThreshold(double value) {
        if (value < 0 && value > 1)
            throw new IllegalArgumentException("value");
        this.fillThreshold = value;
    }
}
