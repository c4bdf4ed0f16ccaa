/*
 * Relays an idle notification to each listener in the owning PoolIdleListener's items, in order;
 * ConnectionPool reaches it through its idleCallback field.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.EventArgsBase;
import com.aspose.omr.System.IdleEvent;

class IdleEventForwarder extends IdleEvent
{
    final PoolIdleListener owner;

    IdleEventForwarder(PoolIdleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Object sender, EventArgsBase e)
    {
        for (IdleEvent observer : owner.items)
        {
            observer.handle(sender, e);
        }
    }
}
