/*
 * Holds one cell's value string and the blank space before and after it. OmrElement reads and
 * writes these as the value, space_before and space_after entries of its "Values" group. The
 * no-argument constructor starts the value at StringUtils.EMPTY, and both spacings start at 0.
 */
package com.aspose.omr;

import com.aspose.omr.internal.StringUtils;

public class OmrCell implements ISpacedArea {
    private float spaceBefore;
    private float spaceAfter;
    private String value;

    public OmrCell() {
        this(StringUtils.EMPTY);
    }

    public OmrCell(String value) {
        this.setValue(value);
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        // Null is rejected, so getValue never returns null once a cell is built.
        if (value == null)
            throw new IllegalArgumentException("value");
        this.value = value;
    }

    public float getSpaceBefore() {
        return this.spaceBefore;
    }

    @Override
    public void setSpaceBefore(float value) {
        if (value < 0)
            throw new IllegalArgumentException("value");
        this.spaceBefore = value;
    }

    public float getSpaceAfter() {
        return this.spaceAfter;
    }

    @Override
    public void setSpaceAfter(float value) {
        if (value < 0)
            throw new IllegalArgumentException("value");
        this.spaceAfter = value;
    }
}
