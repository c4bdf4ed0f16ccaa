/*
 * Holds the end-of-image handlers for one decoder; its constructor installs a FloatModeRelay over
 * this list as the decoder's endHandler, which fireEndOfImage calls.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;
import com.aspose.omr.flags.UniqueItemList;

class EndHandlerList extends UniqueItemList<EventHandler<JpegDecoder.ImageEndArgs>> {
final JpegDecoder decoder;
   EndHandlerList(JpegDecoder decoder) {
    this.decoder = decoder;
    {
        decoder.endHandler = new FloatModeRelay(this);
    }
}
}
