/*
 * Lets several validation handlers sit behind one SchemaContext reference: it keeps the
 * UniqueItemList it was built for in outer, and invoke passes one sender and event to each listed
 * handler in turn, so an exception from one handler stops the ones after it.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.XmlWriter;

class ChainedListener extends SchemaContext
{
    final UniqueItemList outer;
    
    ChainedListener(final UniqueItemList uniqueItemList) {
        super();
        this.outer = uniqueItemList;
    }
    
    // Forwards the event to every handler in this listener's invocation list.
    @Override
    public void invoke(final Object sender, final XmlWriter e) {
        for (final SchemaContext handler : this.invocationList) {
            handler.invoke(sender, e);
        }
    }
}
