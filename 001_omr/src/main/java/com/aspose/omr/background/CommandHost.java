/*
 * Building the public handler list also sets command to a broadcaster that forwards each call to
 * every listed handler.
 */
package com.aspose.omr.background;

import com.aspose.omr.flags.UniqueItemList;

public abstract class CommandHost {
    protected StringArgCommand command;

    public final UniqueItemList<StringArgCommand> handlers = new UniqueItemList<StringArgCommand>() {{
        command = new CommandBroadcaster(this);
    }};
}
