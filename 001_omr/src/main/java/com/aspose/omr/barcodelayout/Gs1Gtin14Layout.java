/*
 * Reuses every Sscc18Layout setting, including its 1.25 inch background and font. It swaps only
 * the sample text and the vertical position, and the 143 px x offset stays the same.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Gs1Gtin14Layout extends Sscc18Layout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("(01)1234567890123");

        settings.setXOffset(DimensionFactory.create(143f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(268f, MeasureUnit.PIXEL));
    }

}
