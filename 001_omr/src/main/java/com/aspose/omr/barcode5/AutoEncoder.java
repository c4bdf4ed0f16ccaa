/*
 * Encodes text for a barcode and picks one of two encoders by the error correction level taken
 * from the engine options. The constructor copies every setting from EngineOptions once. format
 * may unescape the input, then sends ECC_AUTO and ECC_200 to a CodewordCapacities set up with
 * rows, columns, mode, macro, size, structured append, ECI, reader programming and padding. Every
 * other level goes to StringMapper with only level, mode and size. Subclasses can change format
 * and addPadding before calling format.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.engine.CodewordCapacities;
import com.aspose.omr.symbology.StringMapper;
import com.aspose.omr.options2.EngineOptions;

public class AutoEncoder extends BarcodeEncoder
{
    private static final char FALLBACK_CHAR = '\u00e8';
    private final int rows;
    private final int columns;
    private EciEncoding symbolSize;
    private EncodationMode encodationMode;
    protected MacroType macroType;
    private ErrorCorrectionLevel eccMode;
    private boolean enableEscape;
    private int structuredAppendId = 0;
    private int structuredAppendCount = 0;
    private int structuredAppendFileId = 0;
    private int eci;
    private boolean readerProgramming;
    /**
     * Copied into the engine encoder on each encodeWithEngine call, so a change made by a subclass
     * applies from the next format call.
     */
    protected boolean addPadding = true;
    /**
     * When non-empty, this replaces the data only as the recorded input text; the encoded content
     * still comes from the data argument.
     */
    private String format;
    
    protected String getFormat() {
        return this.format;
    }
    
    protected void setFormat(final String format) {
        this.format = format;
    }
    
    public AutoEncoder(final EngineOptions options) {
        super(options);
        this.format = StringHelper.EMPTY;
        this.eccMode = options.getErrorCorrection();
        this.encodationMode = options.getEncodeMode();
        this.macroType = options.getMacroCharacters();
        this.symbolSize = options.getVersion();
        this.structuredAppendId = options.getStructuredAppendId();
        this.structuredAppendCount = options.getStructuredAppendCount();
        this.structuredAppendFileId = options.getStructuredAppendFileId();
        this.eci = options.getEci();
        this.readerProgramming = options.getReaderProgramming();
        this.rows = options.getRows();
        this.columns = options.getColumns();
        this.enableEscape = options.getEnableEscape();
    }
    
    @Override
    public String format(final String data) {
        // For example, format "X" with data "123" records "X" but still encodes "123".
        this.setInputText((this.format.length() > 0) ? this.format : data);
        String code = data;
        // Unescaping happens after the input text is recorded, so the recorded text keeps its
        // escape sequences.
        if (this.enableEscape) {
            code = TextUtils.unescapeText(code);
        }
        // Only ECC_AUTO and ECC_200 use the rows, columns, structured append, ECI, reader
        // programming and macro settings. StringMapper receives just the level, mode and size.
        if (this.eccMode == ErrorCorrectionLevel.ECC_AUTO || this.eccMode == ErrorCorrectionLevel.ECC_200) {
            return this.encodeWithEngine(code);
        }
        final StringMapper stringMapper = new StringMapper();
        return stringMapper.encode(code, this.eccMode, this.encodationMode, this.symbolSize);
    }
    
    /**
     * A new CodewordCapacities is built on every call, so nothing carries over from one encode to
     * the next.
     */
    private String encodeWithEngine(final String code) {
        final CodewordCapacities e = new CodewordCapacities();
        e.setRows(this.rows);
        e.setColumns(this.columns);
        e.setEncodationMode(this.encodationMode);
        e.macroType = this.macroType;
        e.setSymbolSize(this.symbolSize);
        e.setAppendId(this.structuredAppendId);
        e.setAppendCount(this.structuredAppendCount);
        e.setFileId(this.structuredAppendFileId);
        e.setEci(this.eci);
        e.setReaderProgramming(this.readerProgramming);
        e.addPadding = this.addPadding;
        return e.encode(code).toString();
    }
}
