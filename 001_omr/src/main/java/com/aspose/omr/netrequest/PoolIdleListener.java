/*
 * Keeps a pool's idle listeners; constructing it installs a forwarder over this list as the pool's
 * idleCallback.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.IdleEvent;
import com.aspose.omr.flags.UniqueItemList;

class PoolIdleListener extends UniqueItemList<IdleEvent>
{
    final ConnectionPool pool;
    final java.util.List<IdleEvent> items = super.items;

    PoolIdleListener(ConnectionPool pool)
    {
        this.pool = pool;
        pool.idleCallback = new IdleEventForwarder(this);
    }
}
