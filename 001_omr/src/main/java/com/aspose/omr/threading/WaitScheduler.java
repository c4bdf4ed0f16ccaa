/*
 * Schedules FlagCallback runs for registered waits on a scheduled thread pool. Each registration
 * wraps the callback in a DelegateRunner and schedules it once after the timeout, or at a fixed
 * rate when it repeats with a positive interval. When a wait handle is given, a separate thread
 * also reruns the callback each time that handle is signaled, and the map from runners to those
 * threads lets finalize interrupt them. The returned CancellableTimer keeps the scheduled future
 * and the handle.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.cache3.CacheKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class WaitScheduler extends ScheduledThreadPoolExecutor {

    /**
     * Maps each runner to the thread watching its handle; every access locks the map itself, and
     * an entry leaves when its watching loop ends or finalize clears it.
     */
    private HashMap<DelegateRunner, ManagedThread> tasks = new HashMap<DelegateRunner, ManagedThread>(1000);

    public WaitScheduler(int corePoolSize) {
        super(corePoolSize);
    }

    public CancellableTimer registerWait(WaitHandle waitObject, FlagCallback callback, Object state,
            int millisecondsTimeOutInterval, boolean executeOnlyOnce) {
        return registerWait(waitObject, callback, state, (long) millisecondsTimeOutInterval, executeOnlyOnce);
    }

    public CancellableTimer registerWait(WaitHandle waitObject, FlagCallback callback, Object state,
            long millisecondsTimeOutInterval, boolean executeOnlyOnce) {
        // Only the lower bound is checked here; the TimeSpan overload also rejects values above
        // Integer.MAX_VALUE.
        if (millisecondsTimeOutInterval < -1) {
            throw new ArgumentOutOfRangeException("millisecondsTimeOutInterval",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        final DelegateRunner runner = new DelegateRunner(callback, true, state);
        ScheduledFuture<?> handle;
        // For example, 500 with executeOnlyOnce false runs at 500 ms and every 500 ms after; 0 or
        // -1 takes the one-shot branch, and the executor treats a delay of 0 or less as immediate.
        if (!executeOnlyOnce && millisecondsTimeOutInterval > 0) {
            handle = scheduleAtFixedRate(runner, millisecondsTimeOutInterval, millisecondsTimeOutInterval,
                    TimeUnit.MILLISECONDS);
        } else {
            handle = schedule(runner, millisecondsTimeOutInterval, TimeUnit.MILLISECONDS);
        }

        if (waitObject != null) {
            synchronized (waitObject) {
                trackTask(runner, waitObject);
            }
        }

        CancellableTimer cancel = new CancellableTimer();
        cancel.setTask(new NativePointer(CacheKey.of(handle)));
        cancel.setOwner(waitObject);

        return cancel;
    }

    public CancellableTimer registerWait(WaitHandle waitObject, FlagCallback callback, Object state, TimeSpan timeout,
            boolean executeOnlyOnce) {
        long ms = (long) timeout.getTotalMilliseconds();

        if (ms < -1) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        } else if (ms > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("timeout", "Argument must be less than or equal to 2^31 - 1 " +
                    "milliseconds.");
        }

        return registerWait(waitObject, callback, state, ms, executeOnlyOnce);
    }

    // Runs the callback on a separate thread each time the handle is signaled.
    private void trackTask(final DelegateRunner runner, final WaitHandle waitObject) {

        VoidThreadStart queueEvents = new VoidThreadStart() {

            @Override
            public void invoke() {
                synchronized (waitObject) {
                    // waitOne blocks without limit and consumes the signal on a mode 0 handle;
                    // each wake-up then runs the callback once with the flag set to false, until
                    // the runner reports completion.
                    while (runner != null && waitObject != null && !runner.isCompleted()) {
                        waitObject.waitOne();
                        runner.setFlag(false);
                        runner.run();
                    }

                    if (runner != null) {
                        synchronized (tasks) {
                            tasks.remove(runner);
                        }
                    }
                }

            }
        };

        // The entry is put before start so the thread's removal at loop end always finds it.
        ManagedThread worker = new ManagedThread(queueEvents);
        synchronized (tasks) {
            tasks.put(runner, worker);
        }
        worker.start();
    }

    /**
     * An interrupt makes the blocked waitOne throw ThreadInterruptedException, so the watcher
     * never reaches its own removal; the map is cleared here instead.
     */
    @Override
    protected void finalize() {
        synchronized (tasks) {
            Iterator<ManagedThread> it = tasks.values().iterator();

            while (it.hasNext()) {
                ManagedThread handle = it.next();

                handle.interrupt();
            }

            tasks.clear();
        }

        super.finalize();
    }
}
