package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.BarcodeType3;

class ZebraCollection extends ByteRangeAccumulator {
    /**
     * An empty list throws on get(0); width and count are taken from the first pattern.
     */
    public ZebraCollection(ObjectList<BinaryPattern> aZebra, BarcodeType3 domain) {
        // Size the collection from the first pattern, then add every pattern.
        super(aZebra.get(0).data.length, aZebra.get(0).checksum, domain);
        for (int i = 0; i < aZebra.size(); i++) {
            addZebra(aZebra.get(i));
        }
    }

    /*
     * Adds a pattern unless one with the same hash is already stored.
     * Its width and count must match this collection.
     */
    public void addZebra(BinaryPattern aZebra) {
        if (seed != aZebra.checksum) {
            throw new ArgumentException("Zebra width must be the same.");
        }
        if (size != aZebra.data.length) {
            throw new ArgumentException("Zebra count must be the same.");
        }
        boolean isNew = true;
        int code = computeHash(aZebra.data);
        // Patterns are told apart only by hash, so a different pattern with an equal hash is
        // dropped.
        if (counts.containsKey(code)) isNew = false;
        if (isNew) {
            // The label of the first pattern with a given hash is kept.
            counts.put(code, aZebra.label);
            accumulate(aZebra.data);
        }
    }

}
