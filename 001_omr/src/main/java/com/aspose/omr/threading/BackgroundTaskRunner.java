package com.aspose.omr.threading;

import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.collections5.ObjectList;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs callback tasks in background thread pool.
 */
public class BackgroundTaskRunner
{
    /**
     * Used as both the core and the maximum size when getExecutor builds the pool, so at most this
     * many callbacks run at once.
     */
    private static int maxThreads = 500;
    /**
     * Core size of the wait scheduler built in the static block; setMinThreads replaces it and
     * getMinThreads reports it.
     */
    private static int minThreads = 2;
    private static int queueLimit = 1000;
    private static int initialThreads = 2;


    /**
     * Built lazily by getExecutor and set back to null by the drain thread once no tasks are
     * pending, so the next enqueue builds a fresh pool.
     */
    static ThreadPoolExecutor executor;
    private static WaitScheduler scheduler;

    /**
     * Futures of submitted callbacks, guarded by lock; the drain thread removes the finished ones.
     */
    static ObjectList<Future<?>> pendingTasks = new ObjectList<Future<?>>();
    /**
     * Set while a drain thread is running, so scheduleDrain starts one drainer per busy period.
     */
    static AtomicBoolean drainScheduled = new AtomicBoolean(false);
    /**
     * Guards pendingTasks and the executor field, so submitting a task and shutting the pool down
     * never interleave.
     */
    final static Object lock = new Object();

    static {
        scheduler = new WaitScheduler(minThreads);
    }

    // get single instance of thread pool
    private static ThreadPoolExecutor getExecutor() {

        // Core and maximum are equal and the queue is unbounded, so the pool never grows past
        // maxThreads and extra work waits in the queue.
        if (executor == null) {
            executor = new ThreadPoolExecutor(maxThreads, maxThreads, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        return executor;
    }

    // empty constructor to prevent object creation
    private BackgroundTaskRunner() {

    }

    /**
     * Gets the number of threads remaining in the thread pool that have not queued requests.
     *
     * @param workerThreads
     *            The number of worker threads remaining in the thread pool that have not queued requests.
     * @param completionPortThreads
     *            Not used.
     */
    public static void getAvailableThreads(int[] workerThreads, int[] completionPortThreads) {

        // Only index 0 is written. Example: a maximum of 500 with 3 running tasks reports 497.
        workerThreads[0] = getExecutor().getMaximumPoolSize() - getExecutor().getActiveCount();
    }

    /**
     * Gets the number of active threads in the thread pool
     *
     * @param workerThreads
     *            Receives the number of active worker threads.
     * @param completionPortThreads
     *            Not used.
     */
    public static void getActiveThreads(int[] workerThreads, int[] completionPortThreads) {

        workerThreads[0] = getExecutor().getActiveCount();
    }

    public static void getMinThreads(int[] workerThreads, int[] completionPortThreads) {

        workerThreads[0] = BackgroundTaskRunner.minThreads;
    }

    /**
     * Queues a user work item that call the specified callback. Reference: {@link ObjectCallback}
     *
     * @param callback
     *            The callback to run.
     * @return always true
     */
    public static boolean enqueue(final ObjectCallback callback) {

        enqueue(callback, null);
        return true;
    }

    /**
     * Enqueues a user work item that calls back the specified object which executes when a thread pool thread
     * becomes available.
     *
     * @param callback
     *            The callback to run.
     * @param state
     *            The object that is passed to the delegate when serviced from the thread pool.
     * @return always true
     */
    public static boolean enqueue(final ObjectCallback callback, Object state) {

        // Submitting and recording the future under the same lock means the drainer cannot see an
        // empty list while this task is in the pool and shut the pool down under it.
        synchronized (lock) {
            Future<?> f = getExecutor().submit(new Runnable() {

                @Override
                public void run() {

                    callback.invoke(state);
                }
            });

            pendingTasks.add(f);
        }

        // Called after the lock is released because the drainer takes the same lock.
        scheduleDrain();

        return true;
    }

    /**
     * Sets the number of requests to the thread pool that can be active concurrently. All requests above that number
     * remain queued until thread pool threads become available.
     *
     * @param maxThreads
     *            The new core and maximum pool size of the executor, kept for pools built later, and
     *            the maximum pool size of the wait scheduler.
     * @param maxCompletionPortThreads
     *            Not used.
     * @return always true
     */
    public static boolean setThreadLimits(int maxThreads, int maxCompletionPortThreads) {

        // The limit is stored so a rebuilt pool uses it, and both sizes change together in an order
        // that keeps core no larger than maximum. This call also builds the pool if none exists.
        ThreadPoolExecutor pool = getExecutor();
        if (maxThreads > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(maxThreads);
            pool.setCorePoolSize(maxThreads);
        } else {
            pool.setCorePoolSize(maxThreads);
            pool.setMaximumPoolSize(maxThreads);
        }
        BackgroundTaskRunner.maxThreads = maxThreads;
        scheduler.setMaximumPoolSize(maxThreads);

        return true;
    }

    public static boolean setMinThreads(int workerThreads, int completionPortThreads) {

        // Stored for getMinThreads; only the wait scheduler is resized, not the executor.
        BackgroundTaskRunner.minThreads = workerThreads;
        scheduler.setCorePoolSize(workerThreads);

        return true;
    }

    /**
     * Enqueue a callback to be executed asynchronously when a thread becomes available.
     *
     * @param callback
     *            The callback delegate to be enqueued.
     * @param state
     *            The object passed to the callback method when the callback method is invoked.
     * @return true, if successful
     */
    public static boolean enqueueCallback(final ObjectCallback callback, final Object state) {

        enqueue(callback, state);

        return true;
    }

    /**
     * Registers a delegate to wait for a WaitHandle, with a TimeSpan value for the timeout parameter.
     *
     * @param waitObject
     *            The WaitHandle to register.
     * @param callback
     *            A FlagCallback to call when the waitObject parameter is signaled.
     * @param state
     *            The object that is passed to the delegate.
     * @param timeout
     *            A TimeSpan representing the timeout of the operation. If timeout is -1, the function's time-out period never elapses.
     * @param executeOnlyOnce
     *            true to run the callback once after the timeout; false to run it repeatedly at that interval.
     * @return A CancellableTimer that encapsulates the registered wait operation.
     */
    public static CancellableTimer registerWait(WaitHandle waitObject, final FlagCallback callback, final Object state,
            TimeSpan timeout, boolean executeOnlyOnce) {

        return scheduler.registerWait(waitObject, callback, state, timeout, executeOnlyOnce);
    }

    /**
     * Registers a delegate to wait for a WaitHandle, with a 32-bit integer for the timeout parameter.
     *
     * @param waitObject
     *            The WaitHandle to register.
     * @param callback
     *            A FlagCallback to call when the waitObject parameter is signaled.
     * @param state
     *            The object that is passed to the delegate.
     * @param millisecondsTimeOutInterval
     *            The time-out in milliseconds. If millisecondsTimeOutInterval is -1, the function's time-out interval never elapses.
     * @param executeOnlyOnce
     *            true to run the callback once after the timeout; false to run it repeatedly at that interval.
     * @return A CancellableTimer that encapsulates the registered wait operation.
     */
    public static CancellableTimer registerWait(WaitHandle waitObject, final FlagCallback callback, final Object state,
            int millisecondsTimeOutInterval, boolean executeOnlyOnce) {

        return scheduler.registerWait(waitObject, callback, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    /**
     * Registers a delegate to wait for a WaitHandle, with a signed 64-bit integer for the timeout parameter.
     *
     * @param waitObject
     *            The WaitHandle to register.
     * @param callback
     *            A FlagCallback to call when the waitObject parameter is signaled.
     * @param state
     *            The object that is passed to the delegate.
     * @param millisecondsTimeOutInterval
     *            The time-out in milliseconds. If millisecondsTimeOutInterval is -1, the function's time-out interval never elapses.
     * @param executeOnlyOnce
     *            true to run the callback once after the timeout; false to run it repeatedly at that interval.
     * @return A CancellableTimer that encapsulates the registered wait operation.
     */
    public static CancellableTimer registerWait(WaitHandle waitObject, final FlagCallback callback, final Object state,
            long millisecondsTimeOutInterval, boolean executeOnlyOnce) {

        return scheduler.registerWait(waitObject, callback, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    // Starts a thread that drops finished tasks and shuts the pool down once none are left.
    private static void scheduleDrain() {

        // The flag keeps a single drainer running; the drainer clears it when it exits.
        if (!drainScheduled.get()) {
            drainScheduled.set(true);
            ManagedThread drainer = new ManagedThread(new VoidThreadStart() {
                @Override
                public void invoke() {

                    // Size read without the lock only as a loop guard; the shutdown decision is
                    // made under the lock.
                    while (BackgroundTaskRunner.pendingTasks.size() > 0) {
                        synchronized (lock) {
                            pendingTasks.removeIf(new FutureDoneFilter(this)::test);
                            if (pendingTasks.size() == 0) {
                                if (executor != null) {
                                    // shutdown lets queued tasks finish but accepts no new ones;
                                    // clearing the field below makes getExecutor build a new pool.
                                    executor.shutdown();
                                }

                                executor = null;

                                break;
                            }
                        }
                        // Polls every 100 ms outside the lock, so enqueue callers are not blocked
                        // while tasks run.
                        ManagedThread.sleep(100);
                    }

                    // Cleared on exit so the next enqueue starts a new drainer.
                    drainScheduled.set(false);
                }
            });

            drainer.start();
        }
    }
}
