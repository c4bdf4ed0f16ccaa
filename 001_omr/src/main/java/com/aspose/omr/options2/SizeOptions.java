package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CheckDigitMode;

public class SizeOptions extends BaseOptions {
    /**
     * originX and originY are short, so a caller must cast wider values, and those wrap. For
     * example, (short) 40000 becomes -25536.
     */
    private short originX;

    public short getOriginX() {
        return this.originX;
    }

    public void setOriginX(short value) {
        this.originX = value;
    }

    private short originY;

    public short getOriginY() {
        return this.originY;
    }

    public void setOriginY(short value) {
        this.originY = value;
    }

    private CheckDigitMode unit;

    public CheckDigitMode getUnit() {
        return this.unit;
    }

    public void setUnit(CheckDigitMode value) {
        this.unit = value;
    }
}
