/*
 * Holds the row-ready handlers for one decoder; its constructor installs a FastModeRelay over this
 * list as the decoder's rowHandler, which fireRowReady calls.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;
import com.aspose.omr.flags.UniqueItemList;

class RowReadyList extends UniqueItemList<EventHandler<JpegDecoder.RowReadyArgs>> {
final JpegDecoder decoder;
    RowReadyList(JpegDecoder decoder) {
    this.decoder = decoder;
    {
        decoder.rowHandler = new FastModeRelay(this);
    }
}
}
