/*
 * Adds error level, text encoding, symbol type, ECI, version and sequence info to BaseOptions,
 * each behind a plain getter and setter. The ten-argument constructor fills the four shared
 * settings first and then the six local ones. linkageFlag is not among its parameters and stays
 * false.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.barcode4.SymbolType;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.barcode4.TriStateOption;

public class ReadOptions extends BaseOptions {
    private ErrorCorrectionLevel2 errorLevel;
    private TextEncoding encodeMode;
    private SymbolType symbolType;
    /**
     * eci defaults to 0 and accepts any int, including negatives.
     */
    private int eci;
    private SymbolVersion2 version;
    private SequenceInfo sequenceInfo;

    /**
     * Leaves every local object field null, eci at 0 and the inherited fields at their BaseOptions
     * defaults.
     */
    public ReadOptions() {}

    /**
     * The parameter order differs from the field order, with eci and encodeMode coming before
     * symbolType and errorLevel, so callers must follow the parameter list.
     */
    public ReadOptions(EncodeType source, boolean throwOnInvalidText, boolean checksumAlwaysShow, TriStateOption checksumOption, int eci, TextEncoding encodeMode, SymbolType symbolType, ErrorCorrectionLevel2 errorLevel, SymbolVersion2 version, SequenceInfo sequenceInfo) {
        // Uses setters rather than BaseOptions' four-argument constructor, since only the implicit
        // no-argument super constructor runs before this body.
        this.setSource(source);
        this.setThrowOnInvalidText(throwOnInvalidText);
        this.setChecksumAlwaysShow(checksumAlwaysShow);
        this.setChecksumOption(checksumOption);
        this.setEci(eci);
        this.setEncodeMode(encodeMode);
        this.setSymbolType(symbolType);
        this.setErrorLevel(errorLevel);
        this.setVersion(version);
        // sequenceInfo is assigned directly, not through setSequenceInfo, so an override of
        // setSequenceInfo is not called here.
        this.sequenceInfo = sequenceInfo;
    }

    public ErrorCorrectionLevel2 getErrorLevel() {
        return this.errorLevel;
    }

    public void setErrorLevel(ErrorCorrectionLevel2 value) {
        this.errorLevel = value;
    }

    public TextEncoding getEncodeMode() {
        return this.encodeMode;
    }

    public void setEncodeMode(TextEncoding value) {
        this.encodeMode = value;
    }

    public SymbolType getSymbolType() {
        return this.symbolType;
    }

    public void setSymbolType(SymbolType value) {
        this.symbolType = value;
    }

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    public SymbolVersion2 getVersion() {
        return this.version;
    }

    public void setVersion(SymbolVersion2 value) {
        this.version = value;
    }

    public SequenceInfo getSequenceInfo() {
        return this.sequenceInfo;
    }

    /**
     * Keeps the caller's reference rather than a copy, and null is accepted.
     */
    public void setSequenceInfo(SequenceInfo value) {
        this.sequenceInfo = value;
    }
}
