/*
 * Encodes code text as a QR symbol through QrCodeBuilder and renders the resulting bitmap as text.
 * Each row becomes a line of '0' and '1' characters ending in a newline. Encoding mode, version
 * and error level come from the options given to the constructor.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.options2.TableOptions;
import com.aspose.omr.qrcode2.QrCodeBuilder;

/**
 * Encoder for Qr Code Symbology
 */
public class QrCodeEncoder extends BarcodeEncoder {
	

	/**
	 * Text encoding mode.
	 */
	protected TextEncoding encodingMode = TextEncoding.AUTO;
	/**
	 * Starts at LEVEL_L, but the constructor always replaces it from the options.
	 */
	private ErrorCorrectionLevel2 errorCorrectionLevel = ErrorCorrectionLevel2.LEVEL_L;
	private MicroQrVersion versionMode = MicroQrVersion.AUTO;
	
	/**
	 * The error correction level, encoding mode and version come from getErrorLevel,
	 * getEncodeMode and getVersion, overriding the field defaults.
	 */
	public QrCodeEncoder(TableOptions parameters) {
		super(parameters);
		// These assignments follow super so the option values override the field initializers.
		this.errorCorrectionLevel = parameters.getErrorLevel();
		this.encodingMode = parameters.getEncodeMode();
		this.versionMode = parameters.getVersion();
	}

	/** {@inheritDoc} */
	@Override
	public String format(String codeText) {
		
		setInputText(codeText);
		
		msStringBuilder sb = new msStringBuilder();		
		// The raw text, unchanged, is also what setInputText stored.
		ByteBitmap bitmap = QrCodeBuilder.encode(this.encodingMode, this.versionMode, this.errorCorrectionLevel, codeText);
		for (int i = 0; i < bitmap.height; i++) {
			for (int j = 0; j < bitmap.width; j++) {
				// Only the low byte of each cell decides the digit: zero gives '0' and any other
				// value gives '1'. A 2x2 bitmap with rows 0,255 and 7,0 yields "01\n10\n".
				if (0 == (bitmap.getValue(j, i) & 0xFF)) {
					sb.append('0');
				} else {
					sb.append('1');
				}
			}
			// Every row, the last included, ends with a newline, so the result has one line per
			// bitmap row.
			sb.append('\n');
		}
		
		return sb.toString();
	}	
}
