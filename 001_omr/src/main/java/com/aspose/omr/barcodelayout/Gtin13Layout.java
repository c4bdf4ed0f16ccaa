/*
 * Overwrites both the text and the offset set by Gs1BaseLayout. What remains is HeaderLabel's
 * settings plus its own text and a 144 by 268 pixel offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Gtin13Layout extends Gs1BaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)12345678901231");

        settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(268.0F, MeasureUnit.PIXEL));

    }

}
