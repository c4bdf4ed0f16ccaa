package com.aspose.omr.options2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.TextEncoding;

/**
 * All fields start null or 0. quality is stored without a range check, so 0 is both the default
 * and a value a caller can set.
 */
public class ExportOptions extends BaseOptions {
    private ErrorCorrectionLevel2 writer;
    private TextEncoding format;
    private int quality;
    private MatrixSize target;

    public ErrorCorrectionLevel2 getWriter() {
        return this.writer;
    }

    public void setWriter(ErrorCorrectionLevel2 value) {
        this.writer = value;
    }

    public TextEncoding getFormat() {
        return this.format;
    }

    public void setFormat(TextEncoding value) {
        this.format = value;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setQuality(int value) {
        this.quality = value;
    }

    public MatrixSize getTarget() {
        return this.target;
    }

    public void setTarget(MatrixSize value) {
        this.target = value;
    }
}
