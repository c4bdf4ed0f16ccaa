package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodingMode;
import com.aspose.omr.barcode4.ErrorLevel;
import com.aspose.omr.barcode4.SymbolVersion;

public class OutputOptions extends BaseOptions {
    /**
     * The defaults are L1, AUTO and AUTO, so these getters return non-null on a fresh instance.
     * bufferSize starts at 0 and is not checked.
     */
    private ErrorLevel compression = ErrorLevel.L1;
    private EncodingMode encoding = EncodingMode.AUTO;
    private int bufferSize;
    private SymbolVersion layout = SymbolVersion.AUTO;

    public ErrorLevel getCompression() {
        return this.compression;
    }

    public void setCompression(ErrorLevel value) {
        this.compression = value;
    }

    public EncodingMode getEncoding() {
        return this.encoding;
    }

    public void setEncoding(EncodingMode value) {
        this.encoding = value;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public void setBufferSize(int value) {
        this.bufferSize = value;
    }

    public SymbolVersion getLayout() {
        return this.layout;
    }

    public void setLayout(SymbolVersion value) {
        this.layout = value;
    }
}
