/*
 * Bundles a RunGroup with extra reader state: a ByteKeyedMap, an int array and two ints, each
 * starting empty or zero.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType3;

class ReaderState extends RunGroup {
    public com.aspose.omr.collections5.ByteKeyedMap<Integer, Integer> countMap;
    public int[] counts;
    public int bitPosition;
    public int lastValue;

    public ReaderState(BinaryPattern binaryPattern
            ,BarcodeType3 barcodeType){
        super(binaryPattern, barcodeType);
        countMap = new com.aspose.omr.collections5.ByteKeyedMap<Integer, Integer>();
        // Starts as a zero-length array, not null, so its length can be read at once.
        counts = new int[0];
        bitPosition = 0;
        lastValue = 0;
    }
}
