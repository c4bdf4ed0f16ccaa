/*
 * Builds on BaseMarginLayout, then sets a bracketed sample text, a caption font and a pixel
 * position, and changes the background.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Sscc18Layout extends BaseMarginLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("(00)00614141234567890");

        // This runs after super.render, so the 1.25 inch background replaces the base 15 mm. The
        // 0.6 mm foreground from the base stays, and Gs1Gtin14Layout inherits both values.
        settings.getExtent().setBackground(DimensionFactory.create(1.25f, MeasureUnit.INCH));

        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12f, MeasureUnit.POINT, 96f, 0));

        settings.setXOffset(DimensionFactory.create(143f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(312f, MeasureUnit.PIXEL));
    }

}
