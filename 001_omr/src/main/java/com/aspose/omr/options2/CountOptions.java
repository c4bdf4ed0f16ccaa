package com.aspose.omr.options2;

/**
 * columns and rows are stored independently and both start at 0.
 */
public class CountOptions extends BaseOptions {
    private boolean includeEmpty;

    public boolean getIncludeEmpty() {
        return this.includeEmpty;
    }

    public void setIncludeEmpty(boolean value) {
        this.includeEmpty = value;
    }

    private int columns;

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
