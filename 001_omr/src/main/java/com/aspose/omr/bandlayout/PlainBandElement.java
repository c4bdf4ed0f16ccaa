/*
 * Adds no behaviour of its own: both constructors, with or without an encode type, pass their
 * arguments to the superclass, whose layout and drawing are used unchanged.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.textcodec.LayoutEngine;

public class PlainBandElement extends AbstractBarcodeRenderer {

	public PlainBandElement(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy) {
		super(bc, data, value, code, strategy);
		}
	
	public PlainBandElement(BarcodeSettings3 bc, String data, String value, TextCaption code, LayoutEngine strategy, EncodeType format) {
		super(bc, data, value, code, strategy, format);
		}
}
