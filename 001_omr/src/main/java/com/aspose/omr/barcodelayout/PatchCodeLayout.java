/*
 * Standalone layout sized in inches, with a 2 in background and a 0.08 in foreground. It also sets
 * a wide-to-narrow ratio of 2.5, the sample text "Patch I", a 12-point caption font and a pixel
 * position.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class PatchCodeLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {

        settings.getExtent().setBackground(DimensionFactory.create(2f, MeasureUnit.INCH));
        settings.getExtent().setForeground(DimensionFactory.create(0.08f, MeasureUnit.INCH));
        // Unlike the sizes above, this ratio is a plain factor with no unit attached.
        settings.getExtent().setWideNarrowRatio(2.5f);
        settings.getExtent().setText("Patch I");

        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12f, MeasureUnit.POINT, 96f, 0));

        settings.setXOffset(DimensionFactory.create(202f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(88f, MeasureUnit.PIXEL));
    }

}
