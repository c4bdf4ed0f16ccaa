/*
 * Changes nothing from BaseLayout but the text. The 144 by 198 pixel offset it sets equals
 * BaseLayout's own, and the background and font are kept.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Upce8Layout extends BaseLayout{

	@Override
    public void render(GraphicSettings settings) {
        super.render(settings);
		
        settings.getExtent().setText("012345678");
		settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL)); 
		settings.setYOffset(DimensionFactory.create(198.0F, MeasureUnit.PIXEL));
		
    }

}
