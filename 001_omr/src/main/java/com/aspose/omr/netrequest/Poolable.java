/*
 * Contract for pooled slots; a successful tryAcquire is paired with one release, which hands the
 * slot back to its group.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.DateTimeTicks;

/**
 * A slot of a ConnectionPool: the pool and group it belongs to, whether it is in use and since
 * when it is idle. tryAcquire and release take and give back the slot under the group's lock.
 */
interface Poolable
{
    ConnectionPool getOwner();

    ConnectionGroup getGroup();

    boolean isInUse();

    DateTimeTicks getContext();

    boolean tryAcquire();

    void release();
}
