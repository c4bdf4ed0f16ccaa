/*
 * Reader bound to the IATA_2OF5 type. supports accepts only compatible types. buildItems delegates
 * to buildEncoders, which returns a list holding one UpcESymbology step for a compatible type and
 * an empty list for any other. Layout settings come from the shared DataBarLimitedTables instance,
 * and copy builds the duplicate through the copy constructor, which passes the source to the
 * ScanReader base.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.collections5.ObjectList;
import java.util.List;

class CodeSetA extends ScanReader {
    @Override
    protected LayoutDefaults getSettings() {
        return DataBarLimitedTables.INSTANCE;
    }

    protected com.aspose.omr.collections5.ObjectList<BarcodeStep> buildEncoders(BarcodeType type) {
        ObjectList items = new ObjectList();
        if (type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.IATA_2OF5)) {
            items.addItem(new UpcESymbology());
        }
        return items;
    }

    @Override
    public boolean supports(BarcodeType type) {
        return type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.IATA_2OF5);
    }

    @Override
    public BaseDecoder copy() {
        return new CodeSetA(this);
    }

    public CodeSetA(ScanConfig scanConfig, ReaderSettings layoutDefaults) {
        super(scanConfig, layoutDefaults);
    }

    public CodeSetA(CodeSetA source) {
        super(source);
    }

    @Override
    protected List buildItems(BarcodeType type) {
        return buildEncoders(type);
    }
}
