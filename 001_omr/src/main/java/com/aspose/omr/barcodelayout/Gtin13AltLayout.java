/*
 * Keeps every CompactLayout setting and replaces only the text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

public class Gtin13AltLayout extends CompactLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)12345678901231");
    }
}
