/*
 * Turns text into a QR symbol bitmap. The text is split into segments, and a structured-append
 * segment is put first when more than one symbol is used. The segments are packed into an encode
 * context with a settled version, which is then laid out and masked.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.List;

public class QrCodeGenerator
{
	public static ByteBitmap generate(TextEncoding textEncoding,
			int eci, 
			SymbolVersion2 version, 
			ErrorCorrectionLevel2 ecLevel, 
			SequenceInfo sequenceInfo, 
			String text)
	{
		List<QrSegment> items = SegmentEncoder2.encode(textEncoding, eci, text);

		if (sequenceInfo != null && sequenceInfo.getTotalCount() > 1)
		{
			// Index 0 puts the structured-append header ahead of every ECI or data segment in the
			// bit stream.
			items.add(0, new QrSegment(sequenceInfo));
		}

		QrSegmentEncoder qrEncoder = new QrSegmentEncoder();
		QrEncoder.EncodeContext encodeContext
				= qrEncoder.encode(items, version.getVersionNumber(), ecLevel);

		QrEncoder qrCodeLayout = new QrEncoder();
		qrCodeLayout.encode(encodeContext);

		ByteBitmap result = new QrEncoder().chooseMask(encodeContext, QrSpec.ALL_MASKS);

		return result;
	}
}
