package com.aspose.omr.options2;

import com.aspose.omr.barcode4.CodeTextEncoding;

/**
 * width, height, depth and resolution default to 0. They are not checked for negatives or against
 * each other.
 */
public class ScanOptions extends BaseOptions {
    private int width;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * colorMode starts at AUTO, so it is non-null unless a caller sets null.
     */
    private CodeTextEncoding colorMode = CodeTextEncoding.AUTO;

    public CodeTextEncoding getColorMode() {
        return this.colorMode;
    }

    public void setColorMode(CodeTextEncoding value) {
        this.colorMode = value;
    }

    private int height;

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    private int depth;

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    private int resolution;

    public int getResolution() {
        return this.resolution;
    }

    public void setResolution(int value) {
        this.resolution = value;
    }
}
