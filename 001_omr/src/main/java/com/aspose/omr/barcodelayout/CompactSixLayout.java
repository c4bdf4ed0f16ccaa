/*
 * Standalone layout with no base class, so every value it needs is set here: a six-digit sample
 * text, a 6 mm background with a 0.5 mm foreground, and a pixel position.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class CompactSixLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {

        settings.getExtent().setText("123456");

        settings.getExtent().setBackground(DimensionFactory.create(6f, MeasureUnit.MILLIMETER));
        settings.getExtent().setForeground(DimensionFactory.create(0.5f, MeasureUnit.MILLIMETER));

        // The offsets are in pixels while the sizes are in millimetres, because each value carries
        // its own unit.
        settings.setXOffset(DimensionFactory.create(46f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(116f, MeasureUnit.PIXEL));
    }

}
