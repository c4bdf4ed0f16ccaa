package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CodeSet;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TriStateOption;

public class FlagOptions extends BaseOptions {
    /**
     * Sets the four inherited fields first, then enableEscape and codeSet. linkageFlag is not a
     * parameter and stays false.
     */
    public FlagOptions(EncodeType source, boolean throwOnInvalidText, boolean checksumAlwaysShow, TriStateOption checksumOption, boolean enableEscape, CodeSet codeSet) {
        this.setSource(source);
        this.setThrowOnInvalidText(throwOnInvalidText);
        this.setChecksumAlwaysShow(checksumAlwaysShow);
        this.setChecksumOption(checksumOption);
        this.setEnableEscape(enableEscape);
        this.setCodeSet(codeSet);
    }

    /**
     * This form leaves enableEscape false and codeSet null.
     */
    public FlagOptions() {}

    private boolean enableEscape;

    public boolean getEnableEscape() {
        return this.enableEscape;
    }

    public void setEnableEscape(boolean value) {
        this.enableEscape = value;
    }

    private CodeSet codeSet;

    public void setCodeSet(CodeSet value) {
        this.codeSet = value;
    }

    public CodeSet getCodeSet() {
        return this.codeSet;
    }
}
