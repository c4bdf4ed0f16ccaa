/*
 * Runs Code11Layout's render and then overwrites its text and offset, so only BaseLayout's
 * background and font survive. The result is a thirteen-digit text at 144 by 270 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Code13Layout extends Code11Layout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("0123456789012");
        settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(270.0F, MeasureUnit.PIXEL));

    }

}
