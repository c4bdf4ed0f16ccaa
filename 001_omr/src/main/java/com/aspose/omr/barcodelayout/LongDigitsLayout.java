/*
 * Starts from TextBlockLabel's settings, then sets a twenty-digit sample text and places the
 * symbol at 45, 258 px. Everything else comes from the parent.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class LongDigitsLayout extends TextBlockLabel {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("01234567094987654321");

        settings.setXOffset(DimensionFactory.create(45f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(258f, MeasureUnit.PIXEL));
    }

}
