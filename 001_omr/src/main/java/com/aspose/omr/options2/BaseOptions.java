/*
 * Holds the settings that its subclasses in this package share: an encode type, two booleans for
 * invalid text and checksum display, a tri-state checksum option and a linkage flag. Each field
 * has a plain getter and setter with no validation. The four-argument constructor only calls four
 * setters in turn.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TriStateOption;

public class BaseOptions {
    /**
     * linkageFlag is not a parameter and stays false here.
     */
    public BaseOptions(EncodeType source, boolean throwOnInvalidText, boolean checksumAlwaysShow, TriStateOption checksumOption) {
        // Goes through the setters rather than the fields, so a subclass override of any of these
        // setters runs during construction, before that subclass's own field initializers.
        this.setSource(source);
        this.setThrowOnInvalidText(throwOnInvalidText);
        this.setChecksumAlwaysShow(checksumAlwaysShow);
        this.setChecksumOption(checksumOption);
    }

    /**
     * Leaves source null and every boolean false. The constructors of FlagOptions and ReadOptions
     * reach this form through their implicit super call.
     */
    public BaseOptions() {}

    private EncodeType source;

    public EncodeType getSource() {
        return this.source;
    }

    public void setSource(EncodeType value) {
        this.source = value;
    }

    private boolean throwOnInvalidText;

    public boolean getThrowOnInvalidText() {
        return this.throwOnInvalidText;
    }

    public void setThrowOnInvalidText(boolean value) {
        this.throwOnInvalidText = value;
    }

    private boolean checksumAlwaysShow;

    public boolean getChecksumAlwaysShow() {
        return this.checksumAlwaysShow;
    }

    public void setChecksumAlwaysShow(boolean value) {
        this.checksumAlwaysShow = value;
    }

    /**
     * checksumOption starts null when the no-argument constructor is used.
     */
    private TriStateOption checksumOption;

    public TriStateOption getChecksumOption() {
        return this.checksumOption;
    }

    public void setChecksumOption(TriStateOption value) {
        this.checksumOption = value;
    }

    private boolean linkageFlag;

    public boolean getLinkageFlag() {
        return this.linkageFlag;
    }

    public void setLinkageFlag(boolean value) {
        this.linkageFlag = value;
    }
}
