/*
 * Reuses the parent's composite decoding and only relabels a successful read as GS1_COMPOSITE_BAR;
 * a null result is returned unchanged.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

/**
 * Reads the GS1-128 linear component of a GS1 composite symbol and reports it as GS1_COMPOSITE_BAR.
 */
class CompositeStep extends CompositeSymbology
{
    @Override
    public BarcodeStep copy()
    {
        // copy returns a fresh instance of this subclass, so the relabelling survives copying.
        return new CompositeStep();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] elements, BarcodeType filter, ScanConfig config)
    {
        BarcodeStep.ScanOptions info = super.decode(elements, filter, config);
        if (null != info)
            info.symbology = BarcodeType2.GS1_COMPOSITE_BAR;
        return info;
    }
}
