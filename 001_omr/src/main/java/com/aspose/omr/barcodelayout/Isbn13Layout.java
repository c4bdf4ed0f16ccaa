/*
 * Replaces SupplementBaseLayout's text with a twelve-digit literal and sets the same 95 by 104
 * pixel offset the base applies. It keeps the base's dimensions and 8-point font.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Isbn13Layout extends SupplementBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("978012345678");

        settings.setXOffset(DimensionFactory.create(95.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(104.0F, MeasureUnit.PIXEL));
    }
}
