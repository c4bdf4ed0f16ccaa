/*
 * Holds what the PDF417 and MicroPDF417 writers share: options read once in the constructor, the
 * cluster patterns, and helpers that turn code text into a CodewordBuffer. format records the text
 * and hands it to the subclass's encode. The DataMode in mode is the only mutable state.
 * applyEncoding may force it to binary, and compact replaces it with the mode each compaction
 * ended in, so a later compaction continues from there. preprocess, getExtraCodewords and
 * createPadding supply the fixed codewords placed around the compacted data.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.EncodingMode2;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.Metadata;
import com.aspose.omr.options2.ProcessingOptions;
import com.aspose.omr.patterns.Grid;
import com.aspose.omr.patterns.SymbolTable;
import com.aspose.omr.pdf4172.MacroBlockEncoder;
import com.aspose.omr.pdf4172.Pdf417Segment;

import java.awt.Dimension;

/**
 * Shared part of the PDF417 and MicroPDF417 writers: the options they read, the codeword patterns
 * of the three clusters, and the compaction of the code text into codewords.
 */
public abstract class BarcodeWriterBase extends BarcodeEncoder {
    /**
     * The 17-module patterns of codewords 0 to 928 in clusters 0, 3 and 6, the first module in the
     * highest bit.
     */
    protected static final int[][] clusterTables = SymbolTable.CLUSTERS;

    /** The compaction mode; each compaction leaves the mode it ended in here. */
    protected DataMode mode;
    /** Whether the code text may hold escape sequences. */
    protected boolean encodingState;
    protected final EncodingMode2 encoding;
    /** Requested codeword columns and rows; 0 leaves the dimension free. */
    protected final int columns;
    protected final int rows;
    protected final boolean readerInit;
    protected final boolean linked;
    protected final boolean preprocessEnabled;
    protected final boolean macroEnabled;
    private final MacroType macroType;
    private final Metadata metadata;
    /** The requested size as a grid and as a width and height. */
    protected final Grid size;
    protected final Dimension requestedSize;

    protected BarcodeWriterBase(ProcessingOptions options) {
        super(options);
        this.mode = options.getMode();
        this.encoding = options.getEncodingMode();
        // Escape sequences are honoured only in the EXTENDED encoding mode.
        this.encodingState = this.encoding == EncodingMode2.EXTENDED;
        this.columns = options.getColumns();
        this.rows = options.getRows();
        this.readerInit = options.getReaderInit();
        this.linked = options.getLinked();
        // True when either flag will make preprocess add a codeword.
        this.preprocessEnabled = this.readerInit || this.linked;
        this.macroType = options.getMacroType();
        // A null macro type counts as no macro.
        this.macroEnabled = this.macroType != null && this.macroType != MacroType.NONE;
        this.metadata = options.getMetadata();
        // The Grid takes rows first and columns second, while requestedSize takes the columns as
        // width and the rows as height.
        this.size = new Grid(this.rows, this.columns, 0);
        this.requestedSize = new Dimension(this.columns, this.rows);
    }

    @Override
    public String format(String codeText) {
        setInputText(codeText);
        return encode(codeText);
    }

    /**
     * Returns the rows of modules, each row ending with a newline.
     */
    public abstract String encode(String codeText);

    /**
     * A requested size is valid when neither dimension is negative.
     */
    protected boolean isValid() {
        // Zero passes, which leaves that dimension free; only negative values fail.
        return this.columns >= 0 && this.rows >= 0;
    }

    protected void checkInput(String codeText) {
        if (StringHelper.isNullOrEmpty(codeText)) {
            throw new OmrException(buildCodeTextError());
        }
    }

    /**
     * ECI puts the escape pair of the ECI number from the options in front of the text; binary
     * forces byte compaction. Other modes leave the text as it is.
     */
    protected String applyEncoding(String codeText, EncodingMode2 encodingMode) {
        // The sequence number goes in as a single char after the escape char. A sequence of 0 or
        // less adds nothing.
        if (encodingMode == EncodingMode2.ECI && this.metadata != null && this.metadata.getSequence() > 0) {
            return StringHelper.concat(new String[] { String.valueOf(Pdf417Segment.ESCAPE_CHAR), String.valueOf((char) this.metadata.getSequence()), codeText });
        }
        // Forcing BINARY changes the mode field itself, so it also holds for every later compact
        // call.
        if (encodingMode == EncodingMode2.BINARY) {
            this.mode = DataMode.BINARY;
        }
        return codeText;
    }

    public CodewordBuffer toCodewords(String codeText) {
        return compact(codeText);
    }

    /**
     * Compacts the text in the current mode and keeps the mode the compaction ended in.
     */
    public CodewordBuffer compact(String codeText) {
        Pdf417Segment segment = new Pdf417Segment(codeText, this.mode, this.encodingState);
        CodewordBuffer codewords = segment.encode();
        // Keeping the ending mode lets the next segment start in it rather than in the mode from
        // the options.
        this.mode = segment.getMode();
        return codewords;
    }

    /**
     * Puts the reader initialisation and linkage flags in front of the codewords.
     */
    protected void preprocess(CodewordBuffer codewords) {
        // Both codewords are inserted at position 0, so with both flags the linkage codeword comes
        // first: [a, b] becomes [921, a, b] and then [918, 921, a, b].
        if (this.readerInit) {
            addReaderInit(codewords);
        }
        if (this.linked) {
            addLinked(codewords);
        }
    }

    protected void addReaderInit(CodewordBuffer codewords) {
        codewords.insert(0, 921);
    }

    protected void addLinked(CodewordBuffer codewords) {
        codewords.insert(0, 918);
    }

    protected void applyMacro(CodewordBuffer codewords) {
        MicroPdf417Writer.addMacro(codewords, this.macroType);
    }

    /**
     * The macro control block that follows the padding, or null when the options describe no
     * macro symbol (no segment count, index or file ID).
     */
    protected CodewordBuffer getExtraCodewords() {
        // Any one of segment index, segment count or file ID above 0 is enough to produce a macro
        // block.
        if (this.metadata == null || (this.metadata.getSegmentIndex() <= 0 && this.metadata.getSegmentCount() <= 0 && this.metadata.getFileId() <= 0)) {
            return null;
        }
        return MacroBlockEncoder.buildMacroCodewords(this.metadata, false);
    }

    /**
     * Pad codewords (900) filling count places.
     */
    protected static CodewordBuffer createPadding(int count) {
        CodewordBuffer padding = new CodewordBuffer();
        // A count of 0 or less gives an empty buffer.
        for (int i = 0; i < count; i++) {
            padding.add(900);
        }
        return padding;
    }

    /**
     * The lowest count bits of value as '1' and '0', the highest bit first.
     */
    protected static String toBits(long value, int count) {
        StringBuilder bits = new StringBuilder(count);
        // For example, toBits(5, 4) gives "0101"; bits at or above count are ignored.
        for (int i = count - 1; i >= 0; i--) {
            bits.append(((value >> i) & 1) != 0 ? '1' : '0');
        }
        return bits.toString();
    }
}
