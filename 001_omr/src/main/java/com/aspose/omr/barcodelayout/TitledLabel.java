/*
 * Extends the header label with a fixed 29-digit text and moves the origin from 144 by 180 down to
 * 144 by 422 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TitledLabel extends HeaderLabel
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Header settings come first; the 32 mm background and Arial font they set are kept
        // unchanged.
        super.render(graphicSettings);
        graphicSettings.getExtent().setText("99712345678901234567890103456");
        graphicSettings.setYOffset(DimensionFactory.create(422f, MeasureUnit.PIXEL));
        graphicSettings.setXOffset(DimensionFactory.create(144f, MeasureUnit.PIXEL));
    }

}
