/*
 * Carries the column and row layout, error-correction level, ECI encoding, encodation mode, escape
 * and macro settings, structured-append numbers and reader-programming flag on top of BaseOptions.
 * All fields are declared first and the accessors follow in no fixed order. Each accessor reads or
 * writes one field directly, with no validation and no effect on any other field.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.barcode4.MacroType;

/**
 * The enum fields start at ECC_AUTO, AUTO, AUTO and NONE. Every int starts at 0 and every boolean
 * false, so columns, rows, structuredAppendId and eci all read 0 until set.
 */
public class EngineOptions extends BaseOptions {
    /**
     * No setter clamps or validates, so a negative columns or rows value is stored as given.
     */
    private int columns;
    /**
     * rows is independent of columns, so setting one leaves the other unchanged.
     */
    private int rows;
    /**
     * Because of the enum defaults, getErrorCorrection, getVersion, getEncodeMode and
     * getMacroCharacters return non-null on a fresh instance. Each matching setter still accepts
     * null.
     */
    private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.ECC_AUTO;
    /**
     * Named version but typed EciEncoding, and getVersion and setVersion use that same type.
     */
    private EciEncoding version = EciEncoding.AUTO;
    private EncodationMode encodeMode = EncodationMode.AUTO;
    private boolean enableEscape;
    private MacroType macroCharacters = MacroType.NONE;
    /**
     * Never compared with structuredAppendCount, so an id equal to or above the count is stored as
     * given.
     */
    private int structuredAppendId;
    private int structuredAppendCount;
    /**
     * An int file id, unlike the String structuredAppendFileId in DocumentOptions.
     */
    private int structuredAppendFileId;
    /**
     * A raw int kept apart from the version field, so setting one does not change the other.
     */
    private int eci;
    /**
     * Starts false and changes only through setReaderProgramming.
     */
    private boolean readerProgramming;

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int value) {
        this.columns = value;
    }

    public void setEnableEscape(boolean value) {
        this.enableEscape = value;
    }

    public void setEncodeMode(EncodationMode value) {
        this.encodeMode = value;
    }
    
    public void setErrorCorrection(ErrorCorrectionLevel value) {
        this.errorCorrection = value;
    }
    
    public void setVersion(EciEncoding value) {
        this.version = value;
    }
    
    public void setMacroCharacters(MacroType value) {
        this.macroCharacters = value;
    }
    
    /**
     * Returns 0 until setRows is called, because no constructor sets rows.
     */
    public int getRows() {
        return this.rows;
    }
    
    public void setRows(int value) {
        this.rows = value;
    }
    
    public void setReaderProgramming(boolean value) {
        this.readerProgramming = value;
    }
    
    public ErrorCorrectionLevel getErrorCorrection() {
        return this.errorCorrection;
    }
    
    public int getStructuredAppendId() {
        return this.structuredAppendId;
    }
    
    public void setStructuredAppendId(int value) {
        this.structuredAppendId = value;
    }
    
    public EciEncoding getVersion() {
        return this.version;
    }
    
    public int getStructuredAppendCount() {
        return this.structuredAppendCount;
    }
    
    public void setStructuredAppendCount(int value) {
        this.structuredAppendCount = value;
    }
    
    public EncodationMode getEncodeMode() {
        return this.encodeMode;
    }
    
    public int getStructuredAppendFileId() {
        return this.structuredAppendFileId;
    }
    
    public void setStructuredAppendFileId(int value) {
        this.structuredAppendFileId = value;
    }
    
    public boolean getEnableEscape() {
        return this.enableEscape;
    }
    
    public MacroType getMacroCharacters() {
        return this.macroCharacters;
    }
    
    public void setEci(int value) {
        this.eci = value;
    }
    
    public int getEci() {
        return this.eci;
    }
    
    public boolean getReaderProgramming() {
        return this.readerProgramming;
    }
}
