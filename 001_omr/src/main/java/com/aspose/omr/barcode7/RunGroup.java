package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ObjectList;

class RunGroup {
    public int length = 0;
    public int start = 0;
    public BarcodeType3 symbolType;
    public ObjectList<BinaryPattern> runs;

    /**
     * Seeded with one run: length comes from its data and start from its checksum. The symbolType
     * argument overrides NONE.
     */
    public RunGroup(BinaryPattern run, BarcodeType3 symbolType) {
        this.symbolType = BarcodeType2.NONE;
        this.runs = new ObjectList<>();
        this.length = run.data.length;
        this.start = run.checksum;
        this.symbolType = symbolType;
        this.runs.add(run);
    }
}
