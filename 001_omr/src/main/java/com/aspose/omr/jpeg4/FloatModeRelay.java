/*
 * Forwards each image-end event, with the same sender and args, to every handler in the owner's
 * items; the items are read at each call, so later additions are reached.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;

class FloatModeRelay extends EventHandler<JpegDecoder.ImageEndArgs> {
    final EndHandlerList owner;

    FloatModeRelay(EndHandlerList floatSubscribers) {
        this.owner = floatSubscribers;
    }

    @Override
    public void accept(Object o, JpegDecoder.ImageEndArgs imageEndArgs) {
        for(EventHandler<JpegDecoder.ImageEndArgs> item : owner.items)
            item.accept(o, imageEndArgs);
    }
}
