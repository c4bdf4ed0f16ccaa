/*
 * Applies BaseMarginLayout's 15 mm background and 0.6 mm foreground, then only moves the symbol to
 * 80, 312 px. No sample text is set here.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class MediumLayout extends BaseMarginLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(312f, MeasureUnit.PIXEL));
    }

}
