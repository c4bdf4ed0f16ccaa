/*
 * Sets a 600 by 200 pixel offset and a fixed text literal on top of the margin layout's settings.
 * It calls the parent first so these values win.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class ChecksumLayout600 extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(600.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(200.0F, MeasureUnit.PIXEL));

        settings.getExtent().setText("+/EO5232013");
    }

}
