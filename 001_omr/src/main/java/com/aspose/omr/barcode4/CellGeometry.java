/*
 * Holds a cell's column and row, which accept any int, and an aspect ratio that must stay positive
 * once set; toString and the package-private computeHash read all three through the getters.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Holds the cell column, row and aspect ratio.
 */
public class CellGeometry {
    /**
     * Cell column
     */
    private int col;
    /**
     * Cell row
     */
    private int row;
    /**
     * Aspect ratio
     */
    private float aspectRatio;

    /**
     * Until setAspectRatio runs, the ratio reads as Java's default 0.0, a value that setter itself
     * refuses.
     */
    CellGeometry() {
    }

    /**
     * Cell column
     */
    public int getCol() {
        return col;
    }
    /**
     * Cell column
     */
    public void setCol(int value) {
        col = value;
    }
    /**
     * Cell row
     */
    public int getRow() {
        return row;
    }
    /**
     * Cell row
     */
    public void setRow(int value) {
        row = value;
    }
    /**
     * Aspect ratio
     */
    public float getAspectRatio() {
        return aspectRatio;
    }
    /**
     * Aspect ratio
     */
    public void setAspectRatio(float value) {
        // Zero and negatives, -0.0F included since it compares equal to 0.0F, throw before
        // assignment, so a failed call keeps the previous ratio.
        if (value <= 0.0F) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("Col: {0}; Row: {1}; {2}", TypeUtil.box(getCol()), TypeUtil.box(getRow()), TypeUtil.box(getAspectRatio()));
    }

    /**
     * For each field in turn, multiplies the running value by a fixed constant and adds that
     * field's hash; int overflow wraps silently. Object.hashCode is not overridden, so this runs
     * only where called by name.
     */
    int computeHash() {
        int hash;
        hash = 579377932;
        hash = hash * -1521134295 + Int32Utils.getHashCode(getCol());
        hash = hash * -1521134295 + Int32Utils.getHashCode(getRow());
        hash = hash * -1521134295 + SingleUtils.getHashCode(getAspectRatio());
        return hash;
    }

}
