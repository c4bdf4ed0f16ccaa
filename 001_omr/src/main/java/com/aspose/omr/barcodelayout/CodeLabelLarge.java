/*
 * Builds on the header label layout. It replaces the extent text with a fixed value and moves the
 * origin from the header's 144 by 180 to 144 by 268 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class CodeLabelLarge extends HeaderLabel
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        super.render(graphicSettings);
        // Set after the header chain runs, so this text takes precedence.
        graphicSettings.getExtent().setText("12.34.567890.12345678");
        graphicSettings.setXOffset(DimensionFactory.create(144f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(268f, MeasureUnit.PIXEL));
    }

}
