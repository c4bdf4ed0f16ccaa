package com.aspose.omr.options2;

/**
 * minCount and maxCount are stored independently and both start at 0. Nothing here keeps minCount
 * at or below maxCount.
 */
public class CountOptions extends BaseOptions {
    private boolean includeEmpty;

    public boolean getIncludeEmpty() {
        return this.includeEmpty;
    }

    public void setIncludeEmpty(boolean value) {
        this.includeEmpty = value;
    }

    private int minCount;

    public void setMinCount(int value) {
        this.minCount = value;
    }

    public int getMinCount() {
        return this.minCount;
    }

    private int maxCount;

    public void setMaxCount(int value) {
        this.maxCount = value;
    }

    public int getMaxCount() {
        return this.maxCount;
    }
}
