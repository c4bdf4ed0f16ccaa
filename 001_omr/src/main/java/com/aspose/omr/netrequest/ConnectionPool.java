/*
 * Pools connections for one connection group, handing web requests an idle entry's connection
 * before creating new ones. List changes and each entry's busy flag and idle timestamp are guarded
 * by the group object, so acquire, close, drainEntries and the entries' tryAcquire and release all
 * serialize on that one lock. A reused entry moves to the list tail. drainEntries prunes idle
 * entries that are stale or past the group's limit and reports the earliest remaining idle time.
 * close empties the pool and notifies idle listeners.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.IdleEvent;
import com.aspose.omr.System.StringExtensions;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.collections2.CircularQueue;
import com.aspose.omr.collections5.ListNode;
import com.aspose.omr.collections5.NodeList;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.net.Credentials;

class ConnectionPool
{
    /**
     * Group this pool serves; it is also the lock object and the source of the connection limit.
     */
    private ConnectionGroup key;
    private String key2;
    private NodeList<PoolEntry> entries;
    private CircularQueue pending;
    private boolean closed;
    IdleEvent idleCallback;
    public final UniqueItemList<IdleEvent> idleListener;

    public ConnectionPool(ConnectionGroup key, String key2)
    {
        // Must come first: the listener's constructor assigns idleCallback, which notifyIdle
        // dereferences.
        this.idleListener = new PoolIdleListener(this);
        this.key = key;
        this.key2 = key2;
        this.entries = new NodeList<PoolEntry>();
        this.pending = new CircularQueue();
    }

    private void notifyIdle()
    {
        // Skips the forwarder when no idle listener is registered.
        if (!idleListener.isEmpty())
        {
            idleCallback.handle(this, null);
        }
    }

    public void close()
    {
        synchronized (this.key)
        {
            this.closed = true;
        
            // Each entry is unlinked and its connection taken off keep-alive, with one idle
            // notification per removed entry; the next node is read before the current one is
            // removed.
            ListNode node = this.entries.getFirst();
        
            while (node != null)
            {
                Connection conn = ((PoolEntry) node.getValue()).getConnection();
                ListNode next = node;
                node = node.getNext();
                this.entries.removeNode(next);
                conn.setKeepAlive(false);
                notifyIdle();
            }
        }
    }

    /**
     * inUse is an out flag: element 0 ends true only when a new entry was created, and false when
     * an existing connection is returned.
     */
    public Connection acquire(WebRequest request, boolean[] inUse)
    {
        synchronized (this.key)
        {
            return acquireEntry(request, inUse);
        }
    }

    /**
     * Closes a live connection if its cached credential differs from the NTLM credential the
     * request would send, or if the request is not keep-alive or differs from the connection's
     * keep-alive. The credential comes from the proxy unless there is no proxy or it bypasses the
     * URI. A missing credential on either side counts as a difference, so a connection with none
     * cached is closed even when the request has none.
     */
    static void checkAuth(Connection connection, WebRequest request)
    {
        if (!connection.isAlive())
        {
            return;
        }
        boolean updateCache = false;
        Credential cachedCred = connection.getCredential();
        Credentials authCache = (request.getProxy() != null && !request.getProxy().isBypassed(request.getRequestUri())) ? request.getProxy().getCredentials() : request.getCredentials();
        Credential userCred = (authCache != null ? authCache.getCredential(request.getRequestUri(), "NTLM") : null);

        if (cachedCred == null || userCred == null || !StringExtensions.equals(cachedCred.getUserName(), userCred.getUserName()) || !StringExtensions.equals(cachedCred.getPassword(), userCred.getPassword()) || !StringExtensions.equals(cachedCred.getDomain(), userCred.getDomain()))
        {
            updateCache = true;
        }

        if (!updateCache)
        {
            boolean reqKeepAlive = request.isKeepAlive();
            boolean connKeepAlive = connection.isKeepAlive();

            if (!reqKeepAlive || reqKeepAlive != connKeepAlive)
            {
                updateCache = true;
            }
        }

        if (updateCache)
        {
            connection.setKeepAlive(false);
            connection.close();
        }
    }

    /**
     * Takes the first entry not in use and moves it to the tail; returning at once means the loop
     * never advances after the list changes.
     */
    private PoolEntry findIdle()
    {
        for (PoolEntry e : this.entries)
        {
            if (e.isInUse())
            {
                continue;
            }

            entries.remove(e);

            this.entries.add(e);

            return(e);
        }

        return null;
    }

    private Connection acquireEntry(WebRequest request, boolean[] inUse)
    {
        PoolEntry entry = this.findIdle();

        if (entry != null)
        {
            inUse[0] = false;

            checkAuth(entry.getConnection(), request);

            return entry.getConnection();
        }

        // Pool is full: reuse the last entry
        if (this.key.getMaxConnections() <= this.entries.size() && this.entries.size() != 0)
        {
            // Every entry is busy and the limit is reached, so the tail entry's connection is
            // shared without a credential check; for example, with limit 2 and two busy entries,
            // the second is handed out again.
            inUse[0] = false;

            entry = this.entries.getLast().getValue();

            this.entries.remove(entry);

            this.entries.add(entry);

            return entry.getConnection();
        }

        // Reached below the limit, or with an empty pool even when the limit is zero: a new entry
        // is appended.
        inUse[0] = true;

        entry = new PoolEntry(this);
        this.entries.add(entry);

        return entry.getConnection();
    }

    public String getKey()
    {
        return this.key2;
    }

    CircularQueue getPending()
    {
        return pending;
    }

    /**
     * Returns true when the pool is closed or no entries remain. nextDrainTicks[0] is lowered to
     * the earliest idle-since time of the kept entries, or set to the default value when closed.
     */
    boolean drainEntries(TimeSpan timeout, DateTimeTicks[] nextDrainTicks)
    {
        DateTimeTicks nowTicks = DateTimeTicks.getNow();

        while (true)
        {
            ObjectList<Connection> toClose = null;
            boolean pooled;

            synchronized (this.key)
            {
                if (this.closed)
                {
                    DateTimeTicks.DEFAULT_VALUE.update(nextDrainTicks[0]);
                    return true;
                }

                int idx = 0;
                ListNode node = this.entries.getFirst();

                while (node != null)
                {
                    PoolEntry entry = (PoolEntry) node.getValue();
                    ListNode tmp = node;
                    node = node.getNext();
                    // idx counts busy entries too, so the limit check is against list position,
                    // not the idle count.
                    idx++;

                    if (entry.isInUse()) // entries in use are kept
                    {
                        continue;
                    }

                    // An idle entry stays only if it is within the limit and has been idle for
                    // less than timeout; for example, with limit 2, entries [busy, idle 5s, idle
                    // 1s] and a 10s timeout, the second stays and the third is removed.
                    if (idx <= this.key.getMaxConnections() && TimeSpan.isLessThan(DateTimeTicks.subtract(nowTicks, entry.getContext()), timeout))
                    {
                        // Entry stays: keep the earliest idle time in nextDrainTicks
                        if (DateTimeTicks.isBefore(entry.getContext(), nextDrainTicks[0]))
                        {
                            entry.getContext().update(nextDrainTicks[0]);
                        }

                        continue;
                    }

                    // Found stale entry - remove it
                    if (toClose == null)
                    {
                        toClose = new ObjectList<Connection>();
                    }

                    toClose.add(entry.getConnection());
                    this.entries.removeNode(tmp);
                }

                // True once no entries are left
                pooled = this.entries.size() == 0;
            }

            // Removed connections are shut down outside the lock
            if (toClose == null)
            {
                return pooled;
            }

            // The outer loop then rescans with the same nowTicks and returns once a pass removes
            // nothing.
            for (Connection connection : toClose)
            {
                connection.setKeepAlive(false);
            }
        }
    }

    // Pool slot holding one connection and its idle time
    private static class PoolEntry implements Poolable
    {
        private Connection connection;

        public Connection getConnection()
        {
            return this.connection;
        }

        private void setConnection(Connection value)
        {
            this.connection = value;
        }

        private ConnectionPool owner;

        @Override 
        public ConnectionPool getOwner()
        {
            return this.owner;
        }

        private void setOwner(ConnectionPool value)
        {
            this.owner = value;
        }

        @Override 
        public ConnectionGroup getGroup()
        {
            // This is the same object the pool locks, so entry updates and pool scans share one
            // lock.
            return this.getOwner().key;
        }

        @Override 
        public boolean isInUse()
        {
            return this.inUse;
        }

        private boolean inUse;

        @Override 
        public DateTimeTicks getContext()
        {
            return this.context;
        }

        private DateTimeTicks context;

        @Override 
        public boolean tryAcquire()
        {
            synchronized (this.getGroup())
            {
                if (this.inUse)
                {
                    return false;
                }

                this.inUse = true;
                // Marks the entry busy and moves its timestamp to now plus a fixed span;
                // A.update(B) copies A's value into B.
                DateTimeTicks.add(DateTimeTicks.getNow(), TimeSpan.fromTicks((int)(Integer)TypeUtil.convert(Integer.valueOf(3650), 9))).update(this.context);

                return true;
            }
        }

        @Override 
        public void release()
        {
            synchronized (this.getGroup())
            {
                this.inUse = false;
                // Idle age in drainEntries is measured from this release time.
                DateTimeTicks.getNow().update(this.context);
            }
        }

        public PoolEntry(ConnectionPool owner)
        {
            // Timestamp and owner are set first; the Connection is built last and receives this
            // entry and the owner's group.
            this.context = new DateTimeTicks();
            this.setOwner(owner);
            DateTimeTicks.getNow().update(this.context);
            this.setConnection(new Connection(this, owner.key));
        }
    }
}
