/*
 * Configures the line reader for Code 11 barcodes. It uses Code11.INSTANCE as detector settings,
 * and buildItems supplies the decoding steps. For a CODE11-compatible type that is a single
 * NumericCodeParser; otherwise the list is empty.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

import java.util.List;

/**
 * Reader for Code 11 barcodes.
 */
class NumericCodeReader extends LineCandidateFinder {

    @Override
    protected DetectorConfig createSettings() {
        return Code11.INSTANCE;
    }

    /**
     * Creates the parsers for the given barcode type.
     */
    protected ObjectList<BarcodeStep> createParsers(BarcodeType type) {
        ObjectList<BarcodeStep> parsers = new ObjectList<>();
        // An incompatible type yields an empty list, not null.
        if (type.isCompatibleWith(BarcodeType2.CODE11)) {
            parsers.add(new NumericCodeParser());
        }
        return parsers;
    }

    @Override
    public boolean supports(BarcodeType type) {
        return type.isCompatibleWith(BarcodeType2.CODE11);
    }

    @Override
    public BaseDecoder copy() {
        // Copies through the copy constructor, so the base reader's state is carried over.
        return new NumericCodeReader(this);
    }

    public NumericCodeReader(ScanConfig config, ReaderSettings readerSettings) {
        super(config, readerSettings);
    }

    public NumericCodeReader(NumericCodeReader other) {
        super(other);
    }

    @Override
    protected List buildItems(BarcodeType type) {
        return createParsers(type);
    }

}
