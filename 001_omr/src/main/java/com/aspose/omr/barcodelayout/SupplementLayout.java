/*
 * Replaces the base text with a seven-digit literal and moves the offset to 95 by 67 pixels,
 * keeping the base's dimensions and 8-point font.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SupplementLayout extends SupplementBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("9638507");

        settings.setXOffset(DimensionFactory.create(95.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(67.0F, MeasureUnit.PIXEL));
    }
}
