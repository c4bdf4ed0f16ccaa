package com.aspose.omr.barcode7;

class ScanConfig
{
    com.aspose.omr.barcode6.ToggleState mode = com.aspose.omr.barcode6.ToggleState.DEFAULT;

    boolean strict = false;

    boolean reversed = false;

    boolean inverted = false;

    boolean dense = false;

    com.aspose.omr.budget.CancelCheck cancelCheck = new com.aspose.omr.budget.NeverCancel();

    public ScanConfig()
    {
    }

    /**
     * Copies every field, but cancelCheck is shared by reference, not duplicated. New fields
     * need a line here.
     */
    public ScanConfig(ScanConfig src)
    {
        mode = src.mode;
        strict = src.strict;
        reversed = src.reversed;
        inverted = src.inverted;
        dense = src.dense;
        cancelCheck = src.cancelCheck;
    }
}
