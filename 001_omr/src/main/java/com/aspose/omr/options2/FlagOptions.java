package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CodeSet;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TriStateOption;

public class FlagOptions extends BaseOptions {
    /**
     * Sets the four inherited fields first, then enabled and rule. debugMode is not a parameter
     * and stays false.
     */
    public FlagOptions(EncodeType source, boolean throwOnInvalidText, boolean checksumAlwaysShow, TriStateOption checksumOption, boolean enabled, CodeSet rule) {
        this.setSource(source);
        this.setThrowOnInvalidText(throwOnInvalidText);
        this.setChecksumAlwaysShow(checksumAlwaysShow);
        this.setChecksumOption(checksumOption);
        this.setEnabled(enabled);
        this.setRule(rule);
    }

    /**
     * This form leaves enabled false and rule null.
     */
    public FlagOptions() {}

    private boolean enabled;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    private CodeSet rule;

    public void setRule(CodeSet value) {
        this.rule = value;
    }

    public CodeSet getRule() {
        return this.rule;
    }
}
