package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodingMode;
import com.aspose.omr.barcode4.ErrorLevel;
import com.aspose.omr.barcode4.SymbolVersion;

public class OutputOptions extends BaseOptions {
    /**
     * The defaults are L1, AUTO and AUTO, so these getters return non-null on a fresh instance.
     * eci starts at 0 and is not checked.
     */
    private ErrorLevel errorLevel = ErrorLevel.L1;
    private EncodingMode encoding = EncodingMode.AUTO;
    private int eci;
    private SymbolVersion symbolVersion = SymbolVersion.AUTO;

    public ErrorLevel getErrorLevel() {
        return this.errorLevel;
    }

    public void setErrorLevel(ErrorLevel value) {
        this.errorLevel = value;
    }

    public EncodingMode getEncoding() {
        return this.encoding;
    }

    public void setEncoding(EncodingMode value) {
        this.encoding = value;
    }

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    public SymbolVersion getSymbolVersion() {
        return this.symbolVersion;
    }

    public void setSymbolVersion(SymbolVersion value) {
        this.symbolVersion = value;
    }
}
