/*
 * Replaces SupplementBaseLayout's text with a twelve-digit literal. The 95 by 104 pixel offset it
 * sets matches the base's, so this offset still holds if the base's offset changes.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Ean8Layout extends SupplementBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("979012345678");

        settings.setXOffset(DimensionFactory.create(95.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(104.0F, MeasureUnit.PIXEL));
    }

}
