/*
 * Keeps GtinLayout's text, sets the start spec aspect ratio to 33 and sets the offset to 148 by
 * 100 pixels. TallGtinLayout uses 34 with a different offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GtinShortLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().getStartSpec().setAspectRatio(33.0F);

        settings.setXOffset(DimensionFactory.create(148.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(100.0F, MeasureUnit.PIXEL));

    }

}
