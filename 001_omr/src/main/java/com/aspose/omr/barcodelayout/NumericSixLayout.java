/*
 * Reuses LongNumberLayout's sizes, border and font. It replaces the thirteen-digit text with six
 * digits and the 620 px y offset with 332 px, while the x offset stays at 166 px.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class NumericSixLayout extends LongNumberLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("123456");

        settings.setXOffset(DimensionFactory.create(166f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(332f, MeasureUnit.PIXEL));
    }

}
