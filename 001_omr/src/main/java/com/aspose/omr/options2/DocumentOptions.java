/*
 * Extends the BaseOptions settings with encoding, ECI, error-correction, symbol-mode, layer,
 * structured-append and reader-initialization values. Every member is a field with a getter and
 * setter that store the value as given. No range check or cross-field rule exists, so nothing ties
 * structuredAppendBarcodeId to structuredAppendBarcodesCount.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodingMode3;
import com.aspose.omr.barcode4.EncodingMode4;

/**
 * encodeMode, symbolMode and structuredAppendFileId start null. The int fields start at 0, so
 * structuredAppendBarcodeId and layers read zero until set, not one.
 */
public class DocumentOptions extends BaseOptions {
    /**
     * Typed EncodingMode4, separate from the EncodingMode3 symbolMode below, so the two cannot be
     * assigned to each other.
     */
    private EncodingMode4 encodeMode;

    public EncodingMode4 getEncodeMode() {
        return this.encodeMode;
    }

    public void setEncodeMode(EncodingMode4 value) {
        this.encodeMode = value;
    }

    /**
     * Stored as a raw int, so 0 is both the default and a value a caller can set, and the two
     * cannot be told apart here.
     */
    private int eci;

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    /**
     * A plain int level rather than an enum, so any value, including negatives, is stored.
     */
    private int errorCorrection;

    public int getErrorCorrection() {
        return this.errorCorrection;
    }

    public void setErrorCorrection(int value) {
        this.errorCorrection = value;
    }

    private EncodingMode3 symbolMode;

    public EncodingMode3 getSymbolMode() {
        return this.symbolMode;
    }

    public void setSymbolMode(EncodingMode3 value) {
        this.symbolMode = value;
    }

    private int layers;

    public int getLayers() {
        return this.layers;
    }

    public void setLayers(int value) {
        this.layers = value;
    }

    private int structuredAppendBarcodeId;

    public int getStructuredAppendBarcodeId() {
        return this.structuredAppendBarcodeId;
    }

    public void setStructuredAppendBarcodeId(int value) {
        this.structuredAppendBarcodeId = value;
    }

    /**
     * Starts at 0 and is never compared with structuredAppendBarcodeId, so an id at or past the
     * count is kept.
     */
    private int structuredAppendBarcodesCount;

    public int getStructuredAppendBarcodesCount() {
        return this.structuredAppendBarcodesCount;
    }

    public void setStructuredAppendBarcodesCount(int value) {
        this.structuredAppendBarcodesCount = value;
    }

    /**
     * A String, unlike the int file ids in EngineOptions and Metadata, so it reads null until set.
     */
    private String structuredAppendFileId;

    public String getStructuredAppendFileId() {
        return this.structuredAppendFileId;
    }

    public void setStructuredAppendFileId(String value) {
        this.structuredAppendFileId = value;
    }

    /**
     * readerInit starts false.
     */
    private boolean readerInit;

    public boolean getReaderInit() {
        return this.readerInit;
    }

    public void setReaderInit(boolean value) {
        this.readerInit = value;
    }
}
