/*
 * Keeps GtinLayout's text and margin settings, and sets an 80 by 192 pixel offset after the parent
 * so this offset wins.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GtinCompactLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(192.0F, MeasureUnit.PIXEL));

    }

}
