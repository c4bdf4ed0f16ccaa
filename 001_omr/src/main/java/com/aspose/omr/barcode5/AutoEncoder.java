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

/**
 * Chooses between the codeword-capacity engine and StringMapper according to the error correction
 * level from the options.
 */
public class AutoEncoder extends BarcodeEncoder
{
    private static final char FALLBACK_CHAR = '\u00e8';
    private final int minSymbolSize;
    private final int maxSymbolSize;
    private EciEncoding encodingMode;
    private EncodationMode model;
    protected MacroType layout;
    private ErrorCorrectionLevel eccMode;
    private boolean normalizeInput;
    private int moduleWidth = 0;
    private int moduleHeight = 0;
    private int margin = 0;
    private int scale;
    private boolean invert;
    protected boolean addPadding = true;
    private String format;
    
    protected String getFormat() {
        return this.format;
    }
    
    protected void setFormat(final String format) {
        this.format = format;
    }
    
    /**
     * Fields are paired with getters as listed, not by matching names: moduleWidth comes from
     * getStructuredAppendId, margin from getStructuredAppendFileId, minSymbolSize from getRows and
     * normalizeInput from getEnableEscape.
     */
    public AutoEncoder(final EngineOptions options) {
        super(options);
        this.format = StringHelper.EMPTY;
        this.eccMode = options.getErrorCorrection();
        this.model = options.getEncodeMode();
        this.layout = options.getMacroCharacters();
        this.encodingMode = options.getVersion();
        this.moduleWidth = options.getStructuredAppendId();
        this.moduleHeight = options.getStructuredAppendCount();
        this.margin = options.getStructuredAppendFileId();
        this.scale = options.getEci();
        this.invert = options.getReaderProgramming();
        this.minSymbolSize = options.getRows();
        this.maxSymbolSize = options.getColumns();
        this.normalizeInput = options.getEnableEscape();
    }
    
    @Override
    public String format(final String data) {
        // The stored input text is the format string when set, otherwise the raw data before any
        // unescaping.
        this.setInputText((this.format.length() > 0) ? this.format : data);
        String code = data;
        if (this.normalizeInput) {
            code = TextUtils.unescapeText(code);
        }
        // Only ECC_AUTO and ECC_200 use the size, module, margin, scale, invert and layout
        // settings. StringMapper receives just the level, model and encoding.
        if (this.eccMode == ErrorCorrectionLevel.ECC_AUTO || this.eccMode == ErrorCorrectionLevel.ECC_200) {
            return this.encodeWithEngine(code);
        }
        final StringMapper stringMapper = new StringMapper();
        return stringMapper.encode(code, this.eccMode, this.model, this.encodingMode);
    }
    
    /**
     * A new CodewordCapacities is set up on every call, and addPadding is read at call time.
     */
    private String encodeWithEngine(final String code) {
        final CodewordCapacities e = new CodewordCapacities();
        e.setRows(this.minSymbolSize);
        e.setColumns(this.maxSymbolSize);
        e.setEncodationMode(this.model);
        e.macroType = this.layout;
        e.setSymbolSize(this.encodingMode);
        e.setAppendId(this.moduleWidth);
        e.setAppendCount(this.moduleHeight);
        e.setFileId(this.margin);
        e.setEci(this.scale);
        e.setReaderProgramming(this.invert);
        e.addPadding = this.addPadding;
        return e.encode(code).toString();
    }
}
