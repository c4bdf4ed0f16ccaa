package com.aspose.omr.options2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.TextEncoding;

/**
 * All fields start null or 0. eci is stored without a range check, so 0 is both the default
 * and a value a caller can set.
 */
public class ExportOptions extends BaseOptions {
    private ErrorCorrectionLevel2 errorLevel;
    private TextEncoding encodeMode;
    private int eci;
    private MatrixSize matrixSize;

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

    public int getEci() {
        return this.eci;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    public MatrixSize getMatrixSize() {
        return this.matrixSize;
    }

    public void setMatrixSize(MatrixSize value) {
        this.matrixSize = value;
    }
}
