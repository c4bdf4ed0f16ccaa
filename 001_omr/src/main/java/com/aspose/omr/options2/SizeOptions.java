package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CheckDigitMode;

public class SizeOptions extends BaseOptions {
    /**
     * startChar and stopChar are short, so a caller must cast wider values, and those wrap. For
     * example, (short) 40000 becomes -25536.
     */
    private short startChar;

    public short getStartChar() {
        return this.startChar;
    }

    public void setStartChar(short value) {
        this.startChar = value;
    }

    private short stopChar;

    public short getStopChar() {
        return this.stopChar;
    }

    public void setStopChar(short value) {
        this.stopChar = value;
    }

    private CheckDigitMode checkDigitMode;

    public CheckDigitMode getCheckDigitMode() {
        return this.checkDigitMode;
    }

    public void setCheckDigitMode(CheckDigitMode value) {
        this.checkDigitMode = value;
    }
}
