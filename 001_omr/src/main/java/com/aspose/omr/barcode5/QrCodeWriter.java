/*
 * Encodes text with a builder that receives the encode mode, ECI value, matrix size and error
 * correction level taken from the options. The resulting bitmap is written as rows of '0' and '1'
 * characters, one line per pixel row.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.options2.ExportOptions;
import com.aspose.omr.qrcode2.MicroQrBarcodeBuilder;

public class QrCodeWriter extends BarcodeEncoder {
    protected TextEncoding encodeMode = TextEncoding.AUTO;
    private ErrorCorrectionLevel2 errorCorrectionLevel = ErrorCorrectionLevel2.LEVEL_L;
    private int eci = 26;
    private MatrixSize matrixSize = MatrixSize.AUTO;

    /**
     * The option values always replace the field initializers.
     */
    public QrCodeWriter(ExportOptions options) {
        super(options);
        this.errorCorrectionLevel = options.getErrorLevel();
        this.encodeMode = options.getEncodeMode();
        this.eci = options.getEci();
        this.matrixSize = options.getMatrixSize();
    }

    @Override
    public String format(String codeText) {
        setInputText(codeText);

        msStringBuilder bars = new msStringBuilder();
        ByteBitmap image = MicroQrBarcodeBuilder.encode(this.encodeMode, this.eci, this.matrixSize, this.errorCorrectionLevel, codeText);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                final int pixel = (int) image.getValue(x, y) & 0xFF;
                // Any non-zero pixel value counts as 1, so only an exact 0 gives '0'.
                if (0 == pixel) {
                    bars.append('0');
                } else {
                    bars.append('1');
                }
            }
            // Every row, including the last, ends with a newline.
            bars.append('\n');
        }
        return bars.toString();
    }

}
