/*
 * Sets up a line finder for standard 2-of-5 barcodes. Its layout settings come from the shared
 * PatternTableB instance. For a compatible type it builds a single LongCodeReader step. Its two
 * candidate searches over pixel runs differ in the length model, the ratio and the last numeric
 * argument they pass.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

import java.util.ArrayList;
import java.util.List;

class ScanReader extends AbstractLineFinder {
    public ScanReader(ScanConfig channeler, ReaderSettings _params) {
        super(channeler, _params);
    }

    public ScanReader(ScanReader other) {
        super(other);
    }

    @Override
    protected LayoutDefaults getSettings() {
        return PatternTableB.INSTANCE;
    }

    @Override
    public boolean supports(BarcodeType barcodeType) {
        return barcodeType.isCompatibleWith(BarcodeType2.STANDARD_2OF5);
    }

    @Override
    protected List<BarcodeStep> buildItems(BarcodeType barcodeType) {
        List<BarcodeStep> result = new ArrayList<BarcodeStep>();
        // Any other type gets an empty step list, so no decoding step runs for it.
        if (barcodeType.isCompatibleWith(BarcodeType2.STANDARD_2OF5)) {
            result.add(new LongCodeReader());
        }
        return result;
    }

    /**
     * Creates and returns a new {@link ScanReader} object that is a copy of the current instance.
     *
     * @return A new {@link ScanReader} object, that is a copy of this instance.
     */
    @Override
    public BaseDecoder copy() {
        // The copy constructor passes this instance to the superclass, so the copy carries its
        // state rather than a fresh configuration.
        return new ScanReader(this);
    }


    @Override
    public List<Candidate> scan(List<BitmapOps.Run> rows) {
        // Uses the inherited model and stage with the spacing ratio, whereas collectCandidates
        // takes the model, fill ratio and padding all from the settings.
        return ScanPlan.findCandidates(rows, model.byLength, 1, getSettings().getSpacingRatio(), stage, false);
    }

    @Override
    public List<Candidate> collectCandidates(List<BitmapOps.Run> rows) {
        return ScanPlan.findCandidates(rows, getSettings().model.byLength, 1, getSettings().getFillRatio(), getSettings().getPadding(), false);
    }

}
