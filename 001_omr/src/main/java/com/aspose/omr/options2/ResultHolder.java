package com.aspose.omr.options2;

import com.aspose.omr.barcode6.TableKind;

/**
 * result stays null until setResult is called.
 */
public class ResultHolder extends BaseOptions {
    private TableKind result;

    public TableKind getResult() {
        return this.result;
    }

    public void setResult(TableKind value) {
        this.result = value;
    }
}
