/*
 * Forwards each tile-ready event, with the same sender and args, to every handler in the owner's
 * items; the items are read at each call, so later additions are reached.
 */
package com.aspose.omr.jpeg4;

import com.aspose.omr.System.EventHandler;

class SlowModeRelay extends EventHandler<JpegDecoder.TileReadyArgs> {
    final TileReadyList owner;

    SlowModeRelay(TileReadyList slowSubscribers) {
        this.owner = slowSubscribers;
    }

    @Override
    public void accept(Object o, JpegDecoder.TileReadyArgs tileReadyArgs) {
        for(EventHandler<JpegDecoder.TileReadyArgs> item : owner.items)
            item.accept(o, tileReadyArgs);
    }
}
