/*
 * Turns text into a RectMicroQR bitmap: segments are encoded for the chosen encoding and ECI,
 * packed into a context for the matrix size code, drawn onto the matrix, and a mask is chosen
 * last.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.List;

public class MicroQrBarcodeBuilder
{
	public static ByteBitmap encode(TextEncoding encoding, int eci, MatrixSize matrixSize, ErrorCorrectionLevel2 eccLevel, String text)
	{
		List<QrSegment> dataBytes = SegmentEncoder2.encode(encoding, eci, text);

		QrEncoder.EncodeContext encodeContext = new RectMicroQrEncoder().encode(dataBytes, matrixSize.getCode(), eccLevel);
		QrEncoder matrixBuilder = new RectMicroQrMatrixBuilder();
		matrixBuilder.encode(encodeContext);

		RectMicroQrMatrixBuilder renderer = new RectMicroQrMatrixBuilder();
		return renderer.chooseMask(encodeContext, QrSpec.RECT_SPEC);
	}
}
