/*
 * Sets a text and a 144 by 378 pixel offset over HeaderLabel's settings. Gtin13Layout extends it
 * and overwrites both, so edits to these values do not reach that subclass.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Gs1BaseLayout extends HeaderLabel {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)95012345678903(3103)000123");

        settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(378.0F, MeasureUnit.PIXEL));
    }

}
