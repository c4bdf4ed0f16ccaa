/*
 * Adds a text and a 91 by 224 pixel offset to the settings TallBoxLabel produces. It calls the
 * parent first so these two values replace any the parent set.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Gtin14Layout extends TallBoxLabel {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)12345678901234");

        settings.setXOffset(DimensionFactory.create(91.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(224.0F, MeasureUnit.PIXEL));
    }

}
