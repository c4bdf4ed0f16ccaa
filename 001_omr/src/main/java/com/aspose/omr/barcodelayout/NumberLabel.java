/*
 * Runs the shared margin layout, sets a fixed eight-digit text and places the origin at 80 by 256
 * pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class NumberLabel extends BaseMarginLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Called first so the text and offsets below replace any base values.
        super.render(graphicSettings);
        graphicSettings.getExtent().setText("01234567");
        graphicSettings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(256f, MeasureUnit.PIXEL));
    }

}
