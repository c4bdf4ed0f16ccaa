/*
 * Builds on the extended layout. It changes two start-spec values, aspect ratio 34 and column 2,
 * and places the origin at 95 by 113 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class CodeLabelWithText extends ExtendedLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Base layout runs first so the start-spec values and offsets below overwrite its own.
        super.render(graphicSettings);
        graphicSettings.getExtent().getStartSpec().setAspectRatio(34f);
        graphicSettings.setXOffset(DimensionFactory.create(95f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(113f, MeasureUnit.PIXEL));
        graphicSettings.getExtent().getStartSpec().setColumn(2);
    }
}
