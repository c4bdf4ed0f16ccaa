/*
 * Adjusts FlaggedLayout's settings by changing the margin spec and moving the offset to 68 by 76
 * pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.MeasureUnit;

class CompactLayout extends FlaggedLayout{
	
	@Override
    public void render(GraphicSettings settings) {
        super.render(settings);
			
		// Gtin13AltLayout extends this class and changes only the text, so the margin spec changes
		// here reach it as well.
		settings.getExtent().getMarginSpec().setAspectRatio(2.0F);
		
		settings.setXOffset(DimensionFactory.create(68.0F, MeasureUnit.PIXEL));
		settings.setYOffset(DimensionFactory.create(76.0F, MeasureUnit.PIXEL));
		
		settings.getExtent().getMarginSpec().setPaddingLeft(26);
		settings.getExtent().getMarginSpec().setPalette(MacroType.NONE);
		// The margin spec is disabled after its aspect ratio, padding and palette are set in this
		// method.
		settings.getExtent().getMarginSpec().setEnabled(false);
		
    }

}
