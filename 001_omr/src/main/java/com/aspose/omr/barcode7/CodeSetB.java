/*
 * Reader bound to the MSI type. supports accepts only compatible types. buildItems delegates to
 * buildEncoders, which returns a list holding one Addon2Encoder step for a compatible type and an
 * empty list for any other. Layout settings come from the shared CodeTableSet instance, and copy
 * builds the duplicate through the copy constructor, which passes the source to the
 * AbstractLineFinder base.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.collections5.ObjectList;
import java.util.List;

class CodeSetB extends AbstractLineFinder {
    @Override
    protected LayoutDefaults getSettings() {
        return CodeTableSet.INSTANCE;
    }

    protected com.aspose.omr.collections5.ObjectList<BarcodeStep> buildEncoders(BarcodeType type) {
        ObjectList items = new ObjectList();
        if (type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.MSI)) {
            items.addItem(new Addon2Encoder());
        }
        return items;
    }

    @Override
    public boolean supports(BarcodeType type) {
        return type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.MSI);
    }

    @Override
    public BaseDecoder copy() {
        return new CodeSetB(this);
    }

    public CodeSetB(ScanConfig scanConfig, ReaderSettings layoutDefaults) {
        super(scanConfig, layoutDefaults);
    }

    public CodeSetB(CodeSetB source) {
        super(source);
    }

    @Override
    protected List buildItems(BarcodeType type) {
        return buildEncoders(type);
    }
}
