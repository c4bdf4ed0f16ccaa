/*
 * Holds the tile-ready handlers for one decoder; its constructor installs a SlowModeRelay over
 * this list as the decoder's tileHandler, which fireTileReady calls.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;
import com.aspose.omr.flags.UniqueItemList;

class TileReadyList extends UniqueItemList<EventHandler<JpegDecoder.TileReadyArgs>> {
final JpegDecoder decoder;
    TileReadyList(JpegDecoder decoder) {
    this.decoder = decoder;
    {
        decoder.tileHandler = new SlowModeRelay(this);
    }
}
}
