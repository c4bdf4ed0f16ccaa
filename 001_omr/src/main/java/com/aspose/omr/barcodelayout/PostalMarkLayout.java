/*
 * Sets only the text over TenDigitLayout, and the literal's trailing spaces are part of the string
 * passed in.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

public class PostalMarkLayout extends TenDigitLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("1100000000000XY11     ");
    }

}
