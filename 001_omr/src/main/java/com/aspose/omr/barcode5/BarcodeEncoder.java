/*
 * Base for encoders that turn codetext into a bar pattern string and report their input and
 * checksum through TextSource. The constructor reads the checksum visibility, symbology and
 * checksum option from the options once. Subclasses implement format and record the raw input with
 * setInputText and any checksum with setChecksumText, so getText and describe return what the
 * latest format call stored. normalize and postProcess return their argument unchanged unless a
 * subclass overrides them.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextSource;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.options2.BaseOptions;

public abstract class BarcodeEncoder implements TextSource {
    /**
     * Both texts start empty, so getText and describe return "" before any format call, and
     * describe also returns "" when no checksum was stored.
     */
    private String inputText = "";
    private String checksumText = "";
    private final BaseOptions parameters;
    private final boolean checksumAlwaysShow;
    private final EncodeType symbology;
    private final TriStateOption checksumOption;

    /**
     * The three settings below are copied here. getParameters still returns the options object
     * itself, for settings read later such as getThrowOnInvalidText.
     */
    protected BarcodeEncoder(BaseOptions baseOptions) {
        this.parameters = baseOptions;
        this.checksumAlwaysShow = baseOptions.getChecksumAlwaysShow();
        this.symbology = baseOptions.getSource();
        this.checksumOption = baseOptions.getChecksumOption();
    }

    public boolean isChecksumAlwaysShow() {
        return this.checksumAlwaysShow;
    }

    public EncodeType getSymbology() {
        return this.symbology;
    }

    public TriStateOption getChecksumOption() {
        return this.checksumOption;
    }

    public BaseOptions getParameters() {
        return this.parameters;
    }

    protected void setChecksumText(String value) {
        this.checksumText = value;
    }

    @Override // com.aspose.omr.barcode4.TextSource
    public String describe() {
        return this.checksumText;
    }

    @Override // com.aspose.omr.barcode4.TextSource
    public String getText() {
        return this.inputText;
    }

    protected void setInputText(String value) {
        this.inputText = value;
    }

    /**
     * Subclasses use this as the exception message when codetext fails validation.
     */
    protected String buildCodeTextError() {
        return StringHelper.format("Symbology {0} - codetext is invalid.", new Object[]{this.symbology});
    }

    @Override // com.aspose.omr.barcode4.TextSource
    public abstract String format(String str);

    protected String normalize(String codetext) {
        return codetext;
    }

    protected String postProcess(String codetext) {
        return codetext;
    }
}
