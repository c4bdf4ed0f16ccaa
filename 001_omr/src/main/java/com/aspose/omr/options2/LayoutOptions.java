package com.aspose.omr.options2;

/**
 * No constructor is declared, so only FlagOptions' no-argument constructor runs. enableEscape
 * therefore starts false and codeSet null.
 */
public class LayoutOptions extends FlagOptions {
    private int columns;

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int value) {
        this.columns = value;
    }

    private int rows;

    public int getRows() {
        return this.rows;
    }

    public void setRows(int value) {
        this.rows = value;
    }
}
