/*
 * Holds one read symbol: its symbology, decoded text, bit values as character codes, bounding quad
 * and strength measures. The quad is also returned as its bounds.
 */
package com.aspose.omr.barcode7;

class DatabarExpandedResult implements com.aspose.omr.binarize2.BoundsProvider {

    public com.aspose.omr.barcode6.BarcodeType3 symbology = com.aspose.omr.barcode6.BarcodeType2.NONE;
    public String text = "";
    public double score = 0.0;
    public com.aspose.omr.binarize2.QuadPoints quad = null;
    public Integer[] valueCodes = null;
    public String label = "";
    public int rowCount = 1;
    public float meanValue = 0.0f;
    public float maxValue = 0.0f;
    public float meanHeight = -1;
    public boolean reversed = false;
    public int offset = 0;
    public boolean flipped = false;
    public int minWidth = 65;
    public int maxWidth = 65;

    /**
     * Copies fields in pairs as written: suffix to label, prefix to text, minCount to rowCount,
     * maxScore to meanValue, minScore to maxValue.
     */
    public DatabarExpandedResult(BarcodeStep.ScanOptions record) {
        symbology = record.symbology;
        valueCodes = record.values;
        label = record.suffix;
        text = record.prefix;
        rowCount = record.minCount;
        meanValue = record.maxScore;
        maxValue = record.minScore;
        minWidth = record.minChar;
        maxWidth = record.maxChar;
    }

    public DatabarExpandedResult() {
    }

    /**
     * Copies valueCodes element by element into a new array and passes quad through the QuadPoints
     * constructor. source.valueCodes must not be null.
     */
    public DatabarExpandedResult(DatabarExpandedResult source) {
        this.symbology = source.symbology;
        this.text = source.text;
        this.score = source.score;
        this.quad = new com.aspose.omr.binarize2.QuadPoints(source.quad);
        this.valueCodes = new Integer[source.valueCodes.length];
        for (int i = 0; i < this.valueCodes.length; i++) {
            this.valueCodes[i] = source.valueCodes[i];
        }
        this.label = source.label;
        this.rowCount = source.rowCount;
        this.meanValue = source.meanValue;
        this.maxValue = source.maxValue;
        this.meanHeight = source.meanHeight;
        this.reversed = source.reversed;
        this.offset = source.offset;
        this.flipped = source.flipped;
        minWidth = source.minWidth;
        maxWidth = source.maxWidth;
    }

    @Override
    public com.aspose.omr.binarize2.QuadPoints getBounds() {
        return this.quad;
    }
}
