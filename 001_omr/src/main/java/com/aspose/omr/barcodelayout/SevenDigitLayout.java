/*
 * Applies SupplementBaseLayout's settings first, then places the symbol at 93, 67 px. The
 * seven-digit sample text replaces any text the parent set.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SevenDigitLayout extends SupplementBaseLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("0123456");

        settings.setXOffset(DimensionFactory.create(93f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(67f, MeasureUnit.PIXEL));
    }

}
