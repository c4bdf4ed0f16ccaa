/*
 * Keeps GtinLayout's text and margin settings, and sets a 150 by 320 pixel offset after the parent
 * so this offset replaces any earlier one.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GtinWideLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(320.0F, MeasureUnit.PIXEL));

    }

}
