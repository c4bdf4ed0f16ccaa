/*
 * Standalone layout that is also the base of NumericSixLayout. It sets a thirteen-digit sample
 * text, a 32 mm background with a 1.02 mm foreground, a 4.8 mm padding border, a caption font and
 * a pixel position.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class LongNumberLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {
        settings.getExtent().setText("9876543210921");

        settings.getExtent().setBackground(DimensionFactory.create(32f, MeasureUnit.MILLIMETER));
        settings.getExtent().setForeground(DimensionFactory.create(1.02f, MeasureUnit.MILLIMETER));

        settings.getExtent().getPaddingSpec().setBorder(DimensionFactory.create(4.8f, MeasureUnit.MILLIMETER));

        // The font is built from a family name, a 12-point size and two more arguments passed as
        // given. PatchCodeLayout, RatioBarLayout and Sscc18Layout make the same call.
        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12f, MeasureUnit.POINT, 96f, 0));

        settings.setXOffset(DimensionFactory.create(166f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(620f, MeasureUnit.PIXEL));
    }

}
