package com.aspose.omr.options2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.TextEncoding;

/**
 * errorLevel, encodeMode and version all start null and accept null. encodeMode has the same
 * TextEncoding type as ExportOptions.encodeMode and ReadOptions.encodeMode.
 */
public class TableOptions extends BaseOptions {
    private ErrorCorrectionLevel2 errorLevel;
    private TextEncoding encodeMode;
    private MicroQrVersion version;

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

    public MicroQrVersion getVersion() {
        return this.version;
    }

    public void setVersion(MicroQrVersion value) {
        this.version = value;
    }
}
