/*
 * Adds a 17-character sample text that starts with a letter and an 80, 640 px position to
 * BaseMarginLayout's sizes. Nothing else is changed.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TallAlphaNumLayout extends BaseMarginLayout {

	@Override
	public void render(GraphicSettings settings) {

		super.render(settings);
		
		settings.getExtent().setText("I1234567890123456");

		settings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
		settings.setYOffset(DimensionFactory.create(640f, MeasureUnit.PIXEL));
	}

}
