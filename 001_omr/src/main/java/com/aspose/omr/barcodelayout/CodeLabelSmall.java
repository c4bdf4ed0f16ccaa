/*
 * Applies the supplement base layout. It then sets a fixed seven-character text and places the
 * origin at 95 by 113 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class CodeLabelSmall extends SupplementBaseLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Must run first; the text and offsets assigned afterwards take precedence over the base
        // values.
        super.render(graphicSettings);
        graphicSettings.getExtent().setText("0123456");
        graphicSettings.setXOffset(DimensionFactory.create(95f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(113f, MeasureUnit.PIXEL));
    }

}
