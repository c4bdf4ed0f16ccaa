/*
 * Takes GtinLayout's text and margin settings and moves the offset to 80 by 192 pixels. Otherwise
 * the render is GtinLayout's.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GtinCompactAltLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(192.0F, MeasureUnit.PIXEL));

    }

}
