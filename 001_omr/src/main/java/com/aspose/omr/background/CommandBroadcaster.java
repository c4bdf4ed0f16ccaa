package com.aspose.omr.background;

import com.aspose.omr.flags.UniqueItemList;

import java.util.Iterator;

/**
 * Forwards each call to every handler of the list it was created for.
 */
class CommandBroadcaster extends StringArgCommand {
    final UniqueItemList<StringArgCommand> handlers;

    CommandBroadcaster(UniqueItemList<StringArgCommand> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void execute(Object target, StringEventArgs args) {
        // Handlers run in list order on the calling thread. An exception from one stops the rest.
        for (Iterator iterator = handlers.items.iterator(); iterator.hasNext();) {
            StringArgCommand handler = (StringArgCommand) iterator.next();
            handler.execute(target, args);
        }
    }
}
