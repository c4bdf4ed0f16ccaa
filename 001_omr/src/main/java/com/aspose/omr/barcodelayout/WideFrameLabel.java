/*
 * Applies the shared margin layout, then fixes the drawing origin at 80 by 254 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class WideFrameLabel extends BaseMarginLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Runs first so the offsets set below replace any that the base layout assigns.
        super.render(graphicSettings);
        graphicSettings.setXOffset(DimensionFactory.create(80f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(254f, MeasureUnit.PIXEL));
    }

}
