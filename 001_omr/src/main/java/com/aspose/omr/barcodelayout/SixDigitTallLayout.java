/*
 * Adds a six-digit sample text and an 80, 320 px position to BaseMarginLayout's sizes. Its
 * settings match MediumLayout's apart from the text and the y offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SixDigitTallLayout extends BaseMarginLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("012345");

        settings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(320f, MeasureUnit.PIXEL));
    }

}
