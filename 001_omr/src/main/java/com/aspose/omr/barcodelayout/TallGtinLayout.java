/*
 * Keeps GtinLayout's text, sets the start spec aspect ratio to 34 and sets the offset to 165 by
 * 204 pixels, each after the parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TallGtinLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().getStartSpec().setAspectRatio(34.0F);

        settings.setXOffset(DimensionFactory.create(165.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(204.0F, MeasureUnit.PIXEL));

    }

}
