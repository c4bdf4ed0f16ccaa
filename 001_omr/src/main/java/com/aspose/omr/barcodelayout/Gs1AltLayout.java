/*
 * Sets only the text on top of GridLabel, and every other setting comes from that parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

class Gs1AltLayout extends GridLabel {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)95012345678903(3103)000123");

    }

}
