package com.aspose.omr.graphics2;

import com.aspose.omr.barcode4.Measure;
import com.aspose.omr.barcode4.MeasureUnit;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;

public class FontFactory {
	
	/** Creates new font
	 * 
	 * @param face Font family
	 * @param size Font size
	 * @param style Font style
	 * @return New font
	 */
	private static FontSource newFont(FontFace face, float size, int style) {
	    return new FontSource(face, size, style);
	}

	/**
	 * The scale argument becomes the new font size as is; face and style are kept.
	 */
	public static FontSource resizeFont(FontSource font, float scale) {
		return newFont(font.getFontFace(), scale, font.getStyle());
	}

	public static FontSource createFont(String faceName, Measure pointSize, int style) {
		// The size is taken in points and tagged with the point unit.
		return new FontSource(faceName, pointSize.getPoints(), style, MeasureUnit.POINT.getValue());
	}
}
