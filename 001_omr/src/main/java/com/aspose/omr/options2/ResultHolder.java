package com.aspose.omr.options2;

import com.aspose.omr.barcode6.TableKind;

/**
 * tableKind stays null until setTableKind is called.
 */
public class ResultHolder extends BaseOptions {
    private TableKind tableKind;

    public TableKind getTableKind() {
        return this.tableKind;
    }

    public void setTableKind(TableKind value) {
        this.tableKind = value;
    }
}
