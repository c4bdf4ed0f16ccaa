/*
 * Gathers security level, compaction, data and encoding modes, columns and rows, escape,
 * resolution, reader-init, a Metadata reference, macro type, link and Code 128 emulation settings
 * on top of BaseOptions. Enum fields start at named constants and the rest at 0, false or null.
 * Each accessor reads or writes one field with no validation, and nothing here relates one field
 * to another.
 */
package com.aspose.omr.options2;

import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.EncodingMode2;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.SecurityLevel;

public class ProcessingOptions extends BaseOptions {
    /**
     * The four enum defaults make getLevel, getMode, getEncodingMode and getMacroType non-null on
     * a new instance, though each setter still accepts null.
     */
    private SecurityLevel level = SecurityLevel.LEVEL_0;
    private boolean compact;
    private DataMode mode = DataMode.AUTO;
    private EncodingMode2 encodingMode = EncodingMode2.AUTO;
    /**
     * columns and rows start at 0 and are independent, so setting one leaves the other unchanged.
     */
    private int columns;
    private int rows;
    private boolean enableEscape;
    /**
     * Starts at 0 and takes any int, and no check rejects zero or negative values.
     */
    private int dpi;
    private boolean readerInit;
    /**
     * metadata starts null. The setter keeps the caller's reference, so later changes to that
     * Metadata show through here.
     */
    private Metadata metadata;
    /**
     * Has the same MacroType type and NONE default as EngineOptions.macroCharacters.
     */
    private MacroType macroType = MacroType.NONE;
    private boolean linked;
    private boolean code128Emulation;

    public SecurityLevel getLevel() {
        return this.level;
    }

    public void setLevel(SecurityLevel value) {
        this.level = value;
    }

    public boolean getCompact() {
        return this.compact;
    }

    public void setCompact(boolean value) {
        this.compact = value;
    }

    public DataMode getMode() {
        return this.mode;
    }

    public void setMode(DataMode value) {
        this.mode = value;
    }

    public void setEncodingMode(EncodingMode2 value) {
        this.encodingMode = value;
    }
    
    public EncodingMode2 getEncodingMode() {
        return this.encodingMode;
    }
    
    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int value) {
        this.columns = value;
    }

    public int getRows() {
        return this.rows;
    }
    
    public void setRows(int value) {
        this.rows = value;
    }

    public boolean getEnableEscape() {
        return this.enableEscape;
    }

    public void setEnableEscape(boolean value) {
        this.enableEscape = value;
    }

    public int getDpi() {
        return this.dpi;
    }

    public void setDpi(int value) {
        this.dpi = value;
    }

    public boolean getReaderInit() {
        return this.readerInit;
    }

    public void setReaderInit(boolean value) {
        this.readerInit = value;
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    /**
     * Null clears the field, and the same Metadata instance may be held by several
     * ProcessingOptions at once.
     */
    public void setMetadata(Metadata value) {
        this.metadata = value;
    }

    public MacroType getMacroType() {
        return this.macroType;
    }
    
    public void setMacroType(MacroType value) {
        this.macroType = value;
    }

    public boolean getLinked() {
        return this.linked;
    }

    public void setLinked(boolean value) {
        this.linked = value;
    }

    public boolean getCode128Emulation() {
        return this.code128Emulation;
    }
    
    public void setCode128Emulation(boolean value) {
        this.code128Emulation = value;
    }
}
