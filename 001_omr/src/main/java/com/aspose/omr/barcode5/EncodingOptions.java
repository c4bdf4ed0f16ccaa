/*
 * Holds the settings a composite encoder reads. componentType picks the linear encoder, codeset
 * fixes or leaves open (AUTO) the 2D form, gs1Mode is passed to the 2D encoding, and barcodeData
 * supplies the linear encoder's options.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.options2.CountOptions;
import com.aspose.omr.options2.ProcessingOptions;

public class EncodingOptions {
    private EncodeType componentType;
    /**
     * With AUTO, lookup may move from CC_A to CC_B or CC_C. Any other value must fit as given or
     * encoding throws.
     */
    private CompositeType codeset;
    private boolean gs1Mode;
    private ProcessingOptions symbolOptions;
    /**
     * This field is copied field by field into separate options when the component type is
     * GS1Code128.
     */
    private CountOptions barcodeData;

    public EncodeType getComponentType() {
        return componentType;
    }

    public void setComponentType(EncodeType value) {
        componentType = value;
    }

    public CompositeType getCodeset() {
        return codeset;
    }

    public void setCodeset(CompositeType value) {
        codeset = value;
    }

    public boolean isGs1Mode() {
        return gs1Mode;
    }

    public void setGs1Mode(boolean value) {
        gs1Mode = value;
    }

    public ProcessingOptions getSymbolOptions() {
        return symbolOptions;
    }

    public void setSymbolOptions(ProcessingOptions value) {
        symbolOptions = value;
    }

    public CountOptions getBarcodeData() { return barcodeData; }

    public void setBarcodeData(CountOptions value) {
        barcodeData = value;
    }
}
