/*
 * Builds on BaseLayout and keeps its background and font. It replaces the 144 by 198 offset with
 * 144 by 234 and sets an eleven-digit text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Code11Layout extends BaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("01234567890");
        settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(234.0F, MeasureUnit.PIXEL));

    }

}
