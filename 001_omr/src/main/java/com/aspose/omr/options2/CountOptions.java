/*
 * Adds a strict-mode flag and separate column and row counts to the BaseOptions settings, each
 * stored as given with no checks.
 */
package com.aspose.omr.options2;

/**
 * columns and rows are stored independently and both start at 0.
 */
public class CountOptions extends BaseOptions {
    /**
     * strictMode starts false, and nothing here reads it together with columns or rows.
     */
    private boolean strictMode;

    public boolean getStrictMode() {
        return this.strictMode;
    }

    public void setStrictMode(boolean value) {
        this.strictMode = value;
    }

    private int columns;

    /**
     * Any int is kept, including zero or negatives, and rows is not adjusted to match.
     */
    public void setColumns(int value) {
        this.columns = value;
    }

    public int getColumns() {
        return this.columns;
    }

    private int rows;

    public void setRows(int value) {
        this.rows = value;
    }

    public int getRows() {
        return this.rows;
    }
}
