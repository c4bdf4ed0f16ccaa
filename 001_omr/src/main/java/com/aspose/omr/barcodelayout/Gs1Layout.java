/*
 * Sets only the text over Gs1MatrixLayout's label spec, foreground, font and 225 by 285 offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

class Gs1Layout extends Gs1MatrixLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)95012345678903(3103)000123");

    }

}
