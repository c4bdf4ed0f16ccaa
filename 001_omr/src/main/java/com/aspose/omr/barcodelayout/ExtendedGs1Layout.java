/*
 * Reuses FramedLayout's foreground, font and 150 by 150 offset, and changes only the text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

public class ExtendedGs1Layout extends FramedLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)03453120000011(17)191125(10)ABCD1234");

    }

}
