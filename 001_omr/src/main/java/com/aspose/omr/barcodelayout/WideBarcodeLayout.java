/*
 * Applies BaseMarginLayout's sizes and sets only an 80, 254 px position. It matches MediumLayout
 * except for the y offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class WideBarcodeLayout extends BaseMarginLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(254f, MeasureUnit.PIXEL));
    }

}
