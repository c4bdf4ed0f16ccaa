/*
 * Forwards each row-ready event, with the same sender and args, to every handler in the owner's
 * items; the items are read at each call, so later additions are reached.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;

class FastModeRelay extends EventHandler<JpegDecoder.RowReadyArgs> {
    final RowReadyList owner;

    FastModeRelay(RowReadyList fastSubscribers) {
        this.owner = fastSubscribers;
    }

    @Override
    public void accept(Object o, JpegDecoder.RowReadyArgs rowReadyArgs) {
        for(EventHandler<JpegDecoder.RowReadyArgs> item : owner.items)
            item.accept(o, rowReadyArgs);
    }
}
