/*
 * Decodes a candidate by passing its elements and config to encodeNumeric with type IATA_2OF5 and
 * a true flag, and returns that result.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class UpcESymbology extends NumericBarcodeBase
{
    @Override
    public BarcodeStep copy()
    {
        return new UpcESymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] elements, BarcodeType filter, ScanConfig config)
    {
        return encodeNumeric(elements, config, BarcodeType2.IATA_2OF5, true);
    }
}
