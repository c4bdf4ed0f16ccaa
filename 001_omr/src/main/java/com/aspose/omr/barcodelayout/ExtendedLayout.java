/*
 * Takes CodeLabelSmall's settings, then replaces the sample text, adds a label space and moves the
 * symbol.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class ExtendedLayout extends CodeLabelSmall {

	@Override
	public void render(GraphicSettings settings) {

		// This call must come first because the space set below reads the foreground size already
		// in place. For example, 0.5 mm gives 6 × 0.5 = 3 mm.
		super.render(settings);
		
		settings.getExtent().setText("514141100906(8102)03");

		// label offset of six modules
		settings.getExtent().getRotationSpec().setSpace(DimensionFactory.create(6 * settings.getExtent().getForeground().getMillimeters(), MeasureUnit.MILLIMETER));

		settings.setXOffset(DimensionFactory.create(95f, MeasureUnit.PIXEL));
		settings.setYOffset(DimensionFactory.create(113f, MeasureUnit.PIXEL));
	}

}
