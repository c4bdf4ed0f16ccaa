/*
 * Encodes text as a QR or Micro QR matrix and returns it as rows of 0 and 1 characters. The
 * constructor copies the error level, encoding mode, symbol type, ECI, version and sequence info
 * from the read options. format then picks the encoder from the version and the symbol type.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.barcode4.SymbolType;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.ReadOptions;
import com.aspose.omr.qrcode2.QrCodeBuilder;
import com.aspose.omr.qrcode2.QrCodeGenerator;

public class QrMatrixWriter extends BarcodeEncoder {
    protected TextEncoding encodingMode;
    private ErrorCorrectionLevel2 errorLevel;
    private SymbolType forceType;
    private int eci;
    private SymbolVersion2 version;
    private SequenceInfo sequenceInfo;

    public QrMatrixWriter(ReadOptions parameters) {
        super(parameters);
        // These defaults are replaced right away by the values read from parameters.
        this.encodingMode = TextEncoding.AUTO;
        this.errorLevel = ErrorCorrectionLevel2.LEVEL_L;
        this.forceType = SymbolType.FORCE_QR;
        this.eci = 26;
        this.version = SymbolVersion2.AUTO;
        this.errorLevel = parameters.getErrorLevel();
        this.encodingMode = parameters.getEncodeMode();
        this.forceType = parameters.getSymbolType();
        this.eci = parameters.getEci();
        this.version = parameters.getVersion();
        this.sequenceInfo = parameters.getSequenceInfo();
    }

    @Override
    public String format(String input) {
        setInputText(input);
        msStringBuilder builder = new msStringBuilder();
        String text = input;
        ByteBitmap matrix = null;

        // Any version other than M1 to M4, with Micro QR not forced, takes the regular path.
        if (this.version != SymbolVersion2.VERSION_M1 && this.version != SymbolVersion2.VERSION_M2
                && this.version != SymbolVersion2.VERSION_M3 && this.version != SymbolVersion2.VERSION_M4
                && this.forceType != SymbolType.FORCE_MICRO_QR) {
            // With both version and symbol type on AUTO, a symbol with an automatic Micro version
            // is tried first; a RuntimeException or a null result falls back to the full
            // generator, which also uses the ECI and the sequence info.
            if (this.version == SymbolVersion2.AUTO && this.forceType == SymbolType.AUTO) {
                try {
                    matrix = QrCodeBuilder.encode(this.encodingMode, MicroQrVersion.AUTO, this.errorLevel, text);
                } catch (RuntimeException e) {
                    // fall back to a regular QR code below
                    matrix = null;
                }
            }

            if (matrix == null) {
                matrix = QrCodeGenerator.generate(this.encodingMode, this.eci, this.version, this.errorLevel, this.sequenceInfo, text);
            }
        } else {
            MicroQrVersion microVersion;
            // Reached for an M version or for forced Micro QR: AUTO lets the encoder choose the
            // Micro size, and any regular QR version throws.
            switch (this.version) {
                case AUTO:
                    microVersion = MicroQrVersion.AUTO;
                    break;
                case VERSION_M1:
                    microVersion = MicroQrVersion.M1;
                    break;
                case VERSION_M2:
                    microVersion = MicroQrVersion.M2;
                    break;
                case VERSION_M3:
                    microVersion = MicroQrVersion.M3;
                    break;
                case VERSION_M4:
                    microVersion = MicroQrVersion.M4;
                    break;
                default:
                    throw new OmrException("Unsupported version for MicroQR barcode");
            }

            matrix = QrCodeBuilder.encode(this.encodingMode, microVersion, this.errorLevel, text);
        }

        // Each matrix row becomes one newline-terminated line, with '1' for a cell whose low byte
        // is nonzero and '0' otherwise.
        for (int y = 0; y < matrix.height; y++) {
            for (int x = 0; x < matrix.height; x++) {
                if (0 == (matrix.getValue(x, y) & 255)) {
                    builder.append('0');
                } else {
                    builder.append('1');
                }
            }

            builder.append('\n');
        }

        return builder.toString();
    }
}
