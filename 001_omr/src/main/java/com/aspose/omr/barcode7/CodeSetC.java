/*
 * Reader bound to the MATRIX_2OF5 type. supports accepts only compatible types. buildItems
 * delegates to buildEncoders, which returns a list holding one CheckDigitStripEncoder step for a
 * compatible type and an empty list for any other. createSettings returns the shared
 * DigitPatternSet.DEFAULT, and copy builds the duplicate through the copy constructor, which
 * passes the source to the LineCandidateFinder base.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.collections5.ObjectList;
import java.util.List;

class CodeSetC extends LineCandidateFinder {
    @Override
    protected DetectorConfig createSettings() {
        return DigitPatternSet.DEFAULT;
    }

    protected com.aspose.omr.collections5.ObjectList<BarcodeStep> buildEncoders(BarcodeType type) {
        ObjectList items = new ObjectList();
        if (type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.MATRIX_2OF5)) {
            items.addItem(new CheckDigitStripEncoder());
        }
        return items;
    }

    @Override
    public boolean supports(BarcodeType type) {
        return type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.MATRIX_2OF5);
    }

    @Override
    public BaseDecoder copy() {
        return new CodeSetC(this);
    }

    public CodeSetC(ScanConfig scanConfig, ReaderSettings layoutDefaults) {
        super(scanConfig, layoutDefaults);
    }

    public CodeSetC(CodeSetC source) {
        super(source);
    }

    @Override
    protected List buildItems(BarcodeType type) {
        return buildEncoders(type);
    }
}
