/*
 * Picks the codeword column count of a composite's 2D component from the linear symbol type. It
 * checks UPC-E and the stacked DataBar types first, then EAN-8 and DataBar Limited, and uses the
 * caller's columns only for CC-C over GS1-128.
 */
package com.aspose.omr.composite;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.barcode4.EncodeType;

/**
 * Codeword columns of the 2D component over a linear component (ISO/IEC 24723 Table 1).
 */
public final class CapacityCalculator
{
    private CapacityCalculator()
    {
    }

    /**
     * 2 columns over UPC-E and the stacked DataBar symbols, 3 over EAN-8 and DataBar Limited, 4
     * over the others. CC-C over GS1-128 takes the given columns, worked out from the linear
     * width.
     */
    public static int computeCapacity(EncodeType componentType, CompositeType codeset, int columns)
    {
        if (componentType == BarcodeTypes.UPCE || componentType == BarcodeTypes.DatabarStacked
                || componentType == BarcodeTypes.DatabarStackedOmniDirectional)
            return 2;
        if (componentType == BarcodeTypes.Linear8 || componentType == BarcodeTypes.DatabarLimited)
            return 3;
        // Any other codeset over GS1-128 falls through to 4.
        if (componentType == BarcodeTypes.GS1Code128 && codeset == CompositeType.CC_C)
            return columns;
        return 4;
    }
}
