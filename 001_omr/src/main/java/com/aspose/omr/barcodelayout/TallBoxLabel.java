/*
 * After the margin layout, sets the text placement aspect ratio to 10 and places the origin at 69
 * by 202 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TallBoxLabel extends BaseMarginLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Runs first so the aspect ratio and offsets below override base values.
        super.render(graphicSettings);
        graphicSettings.getExtent().getTextPlacement().setAspectRatio(10f);
        graphicSettings.setXOffset(DimensionFactory.create(69f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(202f, MeasureUnit.PIXEL));
    }

}
