package com.aspose.omr.model;

import java.util.List;

/** Interface for classes implementing filtration of barcodes */
public interface BarcodeFilter 
{
    /**
     * Filters a list of barcodes.
     *
     * @param code List of barcodes to process.
     * @return Suggested filtered results.
     */
    List<Barcode> filter(List<Barcode> code);
}
