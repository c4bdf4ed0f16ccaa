package com.aspose.omr.deferred;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.threading.FlagContext;
import com.aspose.omr.threading.WaitHandle;
import com.aspose.omr.tasks.ScheduledAction;

/**
 * Defines a deferred-action handle.
 */
public class DeferredResource implements Job {
    /**
     * The listener.
     */
    private DeferredAction listener;

    /**
     * The value.
     */
    private Object value;

    /**
     * The waiter cache.
     */
    private FlagContext cache;

    /**
     * Closed value.
     */
    private boolean closed;

    /**
     * TAG value.
     */
    private Object tag;

    /**
     * Constructor, takes the listener, value and tag from the token.
     *
     * @param token  The deferred-action token.
     */
    public DeferredResource(ScheduledAction token) {
        // The token's listener, value and tag are read once here, when the handle is built.
        listener = token.getListener();
        value = token.getValue();
        tag = token.getTag();
    }

    /**
     * Lazily creates the wait handle under the lock, initialised
     * with the current closed state.
     */
    private void initCache() {
        // Creation shares the lock with release, so the handle is made only once and starts in the
        // closed state if release already ran.
        synchronized (this) {
            if (cache == null)
                cache = new FlagContext(closed);
        }
    }

    /**
     * Closes the handle and signals to anything waiting that this handle
     * has been closed.
     */
    public void release() {
        // mark it as closed
        synchronized (this) {
            // Setting closed and signalling any existing handle happen in one locked step, so
            // initCache cannot create a handle in between that misses the signal.
            closed = true;
            // check if there is a cache and signal it
            if (cache != null)
                cache.set();
        }
        // call the action if assigned and pass in
        // ourselves to do any tidy up.
        if (listener != null)
            listener.execute(this);
    }

    /**
     * TAG property getter.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Value property getter.
     */
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * WaitHandle property getter.
     */
    @Override
    public WaitHandle getWaitHandle() {
        initCache();
        return cache;
    }

    /**
     * IsSynchronous property getter.
     */
    @Override
    public boolean isSynchronous() {
        return false;
    }

    /**
     * IsClosed property getter.
     */
    @Override
    public boolean isClosed() {
        return closed;
    }


}
