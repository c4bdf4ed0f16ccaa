/*
 * Standalone layout that implements LayoutProvider directly with no base render. It sets a fixed
 * text, a 5.8 mm background and a 0.6 mm foreground dimension, and an origin at 45 by 148 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TextBlockLabel  implements LayoutProvider
{

    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // With no super call, any setting not assigned here keeps whatever the GraphicSettings
        // already held.
        graphicSettings.getExtent().setText("1139546554");
        graphicSettings.getExtent().setBackground(DimensionFactory.create(5.8f, MeasureUnit.MILLIMETER));
        graphicSettings.getExtent().setForeground(DimensionFactory.create(0.6f, MeasureUnit.MILLIMETER));
        graphicSettings.setYOffset(DimensionFactory.create(148f, MeasureUnit.PIXEL));
        graphicSettings.setXOffset(DimensionFactory.create(45f, MeasureUnit.PIXEL));
    }
}
