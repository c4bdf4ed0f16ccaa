package com.aspose.omr.options2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.TextEncoding;

/**
 * schema, format and borders all start null and accept null. format has the same TextEncoding type
 * as ExportOptions.format and ReadOptions.encodeMode.
 */
public class TableOptions extends BaseOptions {
    private ErrorCorrectionLevel2 schema;
    private TextEncoding format;
    private MicroQrVersion borders;

    public ErrorCorrectionLevel2 getSchema() {
        return this.schema;
    }

    public void setSchema(ErrorCorrectionLevel2 value) {
        this.schema = value;
    }

    public TextEncoding getFormat() {
        return this.format;
    }

    public void setFormat(TextEncoding value) {
        this.format = value;
    }

    public MicroQrVersion getBorders() {
        return this.borders;
    }

    public void setBorders(MicroQrVersion value) {
        this.borders = value;
    }
}
