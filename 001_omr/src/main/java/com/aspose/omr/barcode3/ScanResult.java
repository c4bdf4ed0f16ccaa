/*
 * Holds the text and three numbers from one symbol decode, which BarcodeSearcher copies into its
 * results.
 */
package com.aspose.omr.barcode3;

/**
 * Partial decode results
 */
public class ScanResult {

    public String text = "";

    public int rotation = -1 + 5;

    public int offset = 0;

    public int index = -1;

}
