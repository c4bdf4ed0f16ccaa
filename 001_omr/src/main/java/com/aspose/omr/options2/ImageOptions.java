/*
 * Adds reader-initialization, encode-mode, structured-append, ECI, GS1 and row and column values
 * to BaseOptions. Each value sits in its own field behind a getter and setter that store it
 * unchanged.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodeMode;

public class ImageOptions extends BaseOptions {
    /**
     * An int here, while DocumentOptions and ProcessingOptions keep readerInit as a boolean. It
     * starts at 0.
     */
    private int readerInit;

    public int getReaderInit() {
        return this.readerInit;
    }

    public void setReaderInit(int value) {
        this.readerInit = value;
    }

    /**
     * encodeMode starts null, unlike the enum fields in ProcessingOptions, which start at named
     * constants.
     */
    private EncodeMode encodeMode;

    public EncodeMode getEncodeMode() {
        return this.encodeMode;
    }

    public void setEncodeMode(EncodeMode value) {
        this.encodeMode = value;
    }

    /**
     * structuredAppendIndex and structuredAppendCount both start at 0 and are stored
     * independently, so an index equal to or past the count is kept.
     */
    private int structuredAppendIndex;

    public int getStructuredAppendIndex() {
        return this.structuredAppendIndex;
    }

    public void setStructuredAppendIndex(int value) {
        this.structuredAppendIndex = value;
    }

    private int structuredAppendCount;

    public int getStructuredAppendCount() {
        return this.structuredAppendCount;
    }

    public void setStructuredAppendCount(int value) {
        this.structuredAppendCount = value;
    }

    private int eci;

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    /**
     * gs1Mode starts false.
     */
    private boolean gs1Mode;

    public boolean getGs1Mode() {
        return this.gs1Mode;
    }

    public void setGs1Mode(boolean value) {
        this.gs1Mode = value;
    }

    /**
     * rows and columns start at 0 and accept any int, including negatives.
     */
    private int rows;

    public int getRows() {
        return this.rows;
    }

    public void setRows(int value) {
        this.rows = value;
    }

    private int columns;

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int value) {
        this.columns = value;
    }
}
