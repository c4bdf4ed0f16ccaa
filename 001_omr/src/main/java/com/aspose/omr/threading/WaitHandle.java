package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.reliability.ReliabilityContract;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base class for objects that wait for a signal, such as EventWaitHandle.
 */
public abstract class WaitHandle implements IDisposable {
    /**
     * Monitor guarding signaled and waitCount. waitOne waits on it and EventWaitHandle.set
     * notifies it.
     */
    protected final Object stateLock = new Object();
    /**
     * True while the handle is set; consumeSignal clears it only in mode 0.
     */
    protected boolean signaled = false;
    /**
     * EventWaitHandle stores its mode here. With 0, consumeSignal clears the signal after a wait;
     * with any other value the handle stays signaled.
     */
    protected int waitCount = 0;
    /**
     * A count of 1 means not yet counted down and 0 means set has reached it. waitAll and waitAny
     * swap in a shared latch so that one set releases their wait.
     */
    private CountDownLatch latch = null;
    protected static final NativePointer invalidHandle = new NativePointer(-1L);
    private NativePointer safeHandle;
    /**
     * Returned by waitAny when no handle was signaled within the timeout.
     */
    public static final int WAIT_TIMEOUT = 0x102;
    private boolean disposed = false;

    protected WaitHandle() {
        // Count of one: the first set releases it.
        latch = new CountDownLatch(1);
    }

    /**
     * Package-private so waitAll and waitAny can inspect and replace the latch of each handle.
     */
    CountDownLatch getLatch() {
        return latch;
    }

    void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * Releases all resources used by the current instance of the WaitHandle class.
     */
    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    /**
     * Signals one EventWaitHandle and waits without limit on another handle.
     * @param toSignal
     *            The EventWaitHandle to signal.
     * @param toWaitOn
     *            The WaitHandle to wait on.
     * @return true, if the wait completes; otherwise false.
     */
    public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn) {

        // -1 waits without limit.
        return signalAndWait(toSignal, toWaitOn, -1, false);
    }

    /**
     * Signals one EventWaitHandle and waits on another handle.
     * @param toSignal
     *            The EventWaitHandle to signal.
     * @param toWaitOn
     *            The object to wait on.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @param exitContext
     *            Passed on to the wait.
     * @return true, if the wait completes; otherwise false.
     */
    public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn, TimeSpan timeout, boolean exitContext) {

        // The cast drops fractional milliseconds. Values outside -1 to Integer.MAX_VALUE are
        // rejected before narrowing to int.
        long timeoutMillis = (long) timeout.getTotalMilliseconds();

        if ((-1 > timeoutMillis) || (Integer.MAX_VALUE < timeoutMillis)) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        return signalAndWait(toSignal, toWaitOn, (int) timeoutMillis, exitContext);
    }

    /**
     * Signals one EventWaitHandle and waits on another handle until it is signaled or the time-out elapses.
     * @param toSignal
     *            The EventWaitHandle to signal.
     * @param toWaitOn
     *            The object to wait on.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @param exitContext
     *            Passed on to the wait.
     * @return true, if the wait completes; otherwise false.
     */
    public static boolean signalAndWait(WaitHandle toSignal, WaitHandle toWaitOn, int millisecondsTimeout, boolean exitContext) {

        if (toSignal == null) {
            throw new ArgumentNullException("toSignal");
        }
        if (toWaitOn == null) {
            throw new ArgumentNullException("toWaitOn");
        }

        // Any value from -1 upward is accepted, and -1 waits without limit. toSignal is cast to
        // EventWaitHandle below, so another subclass throws ClassCastException.
        if (-1 > millisecondsTimeout) {
            throw new ArgumentOutOfRangeException("millisecondsTimeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        ((EventWaitHandle) toSignal).set();

        // toSignal has already been set when this wait starts, so a thread waiting on it may run
        // before this call returns.
        return toWaitOn.waitOne(millisecondsTimeout, exitContext);
    }

    /**
     * Waits without limit for all of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @return true if every element in waitHandles has received a signal.
     */
    public static boolean waitAll(WaitHandle[] waitHandles) {
        return waitAll(waitHandles, -1, true);
    }

    /**
     * Waits for all of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @return true if every element in waitHandles has received a signal; otherwise false.
     */
    public static boolean waitAll(WaitHandle[] waitHandles, int millisecondsTimeout) {

        return waitAll(waitHandles, millisecondsTimeout, true);
    }

    /**
     * Waits for all of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @return true if every element in waitHandles has received a signal; otherwise false.
     */
    public static boolean waitAll(WaitHandle[] waitHandles, TimeSpan timeout) {

        return waitAll(waitHandles, timeout, true);
    }

    /**
     * Waits for all of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return true if every element in waitHandles has received a signal; otherwise false.
     */
    public static boolean waitAll(WaitHandle[] waitHandles, TimeSpan timeout, boolean exitContext) {

        // Fractional milliseconds are dropped; the range check keeps the int narrowing exact.
        long timeoutMillis = (long) timeout.getTotalMilliseconds();

        if ((-1 > timeoutMillis) || (Integer.MAX_VALUE < timeoutMillis)) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        return waitAll(waitHandles, (int) timeoutMillis, exitContext);
    }

    /**
     * Waits for all of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return true if every element in waitHandles has received a signal; otherwise false.
     */
    public static boolean waitAll(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext) {

        if (waitHandles == null) {
            throw new ArgumentNullException("waitHandles");
        }

        // Every element is checked before any latch is replaced, so a null entry leaves all
        // handles untouched.
        for (int i = 0; i < waitHandles.length; i++) {
            if (waitHandles[i] == null) {
                throw new ArgumentNullException("waitHandle");
            }
        }

        if ((-1 > millisecondsTimeout) || (Integer.MAX_VALUE < millisecondsTimeout)) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        // One count per handle. Example with three handles, one already set: the loop counts down
        // once, leaving 2, and each later set on the others removes one more.
        CountDownLatch latch = new CountDownLatch(waitHandles.length);
        for (int i = 0; i < waitHandles.length; i++) {
            // handles that are already signalled count down
            // the shared latch at once
            synchronized (waitHandles[i].stateLock) {
                if (!waitHandles[i].signaled) {
                    waitHandles[i].setLatch(latch);
                } else {
                    latch.countDown();
                    waitHandles[i].setLatch(latch);
                }
            }
        }

        try {
            // -1 waits without limit, 0 polls with a one-nanosecond wait, and any other value is
            // the limit in milliseconds.
            if (millisecondsTimeout == -1) {
                latch.await();
            } else if (millisecondsTimeout == 0) {
                latch.await(1L, TimeUnit.NANOSECONDS);
            } else {
                latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // An interrupt is reported as InvalidOperationException carrying only the message.
            throw new InvalidOperationException(e.getMessage());
        }

        // Zero means every handle was set before the timeout.
        boolean result = latch.getCount() == 0L;
        if (result) {
            // Signals are consumed only when all handles are set; on timeout every handle keeps
            // its state.
            for (int i = 0; i < waitHandles.length; i++) {
                waitHandles[i].consumeSignal();
            }
        }

        return result;

    }

    /**
     * Waits without limit for any of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @return The array index of the object that satisfied the wait.
     */
    @ReliabilityContract(guarantee = 3, consistency = 1)
    public static int waitAny(WaitHandle[] waitHandles) {

        return waitAny(waitHandles, -1, true);
    }

    /**
     * Waits for any of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @return The array index of the object that satisfied the wait, or WAIT_TIMEOUT if none of the objects satisfied the wait.
     */
    @ReliabilityContract(guarantee = 3, consistency = 1)
    public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout) {

        return waitAny(waitHandles, millisecondsTimeout, true);
    }

    /**
     * Waits for any of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @return The array index of the object that satisfied the wait, or WAIT_TIMEOUT if none of the objects satisfied the wait.
     */
    @ReliabilityContract(guarantee = 3, consistency = 1)
    public static int waitAny(WaitHandle[] waitHandles, TimeSpan timeout) {

        return waitAny(waitHandles, timeout, true);
    }

    /**
     * Waits for any of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return The array index of the object that satisfied the wait, or WAIT_TIMEOUT if none of the objects satisfied the wait.
     */
    @ReliabilityContract(guarantee = 3, consistency = 1)
    public static int waitAny(WaitHandle[] waitHandles, TimeSpan timeout, boolean exitContext) {

        // Whole milliseconds only; the int overload below checks the lower bound.
        int timeoutMillis = (int) (long) timeout.getTotalMilliseconds();

        return waitAny(waitHandles, timeoutMillis, exitContext);
    }

    /**
     * Waits for any of the elements in the specified array to receive a signal.
     * @param waitHandles
     *            The handles to wait for.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return The array index of the object that satisfied the wait, or WAIT_TIMEOUT if none of the objects satisfied the wait.
     */
    @ReliabilityContract(guarantee = 3, consistency = 1)
    public static int waitAny(WaitHandle[] waitHandles, int millisecondsTimeout, boolean exitContext) {

        if (waitHandles == null) {
            throw new ArgumentNullException("waitHandles");
        }

        for (int i = 0; i < waitHandles.length; i++) {
            if (waitHandles[i] == null) {
                throw new ArgumentNullException("waitHandle");
            }
        }

        if ((-1 > millisecondsTimeout) || (Integer.MAX_VALUE < millisecondsTimeout)) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        // Shared single-count latch: a set on any of the handles releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        for (int i = 0; i < waitHandles.length; i++) {
            // A handle that is already signaled returns at once. The lowest such index wins,
            // and later handles keep their own latches.
            synchronized (waitHandles[i].stateLock) {
                if (waitHandles[i].signaled) {
                    waitHandles[i].consumeSignal();
                    return i;
                } else {
                    waitHandles[i].setLatch(latch);
                }
            }
        }

        try {
            if (millisecondsTimeout == -1) {
                latch.await();
            } else if (millisecondsTimeout == 0) {
                latch.await(1L, TimeUnit.NANOSECONDS);
            } else {
                latch.await(millisecondsTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new InvalidOperationException(e.getMessage());
        }

        // After the wait, the lowest index with signaled set is reported and its signal consumed.
        // If none is set, the result is WAIT_TIMEOUT.
        for (int i = 0; i < waitHandles.length; i++) {
            synchronized (waitHandles[i].stateLock) {
                if (waitHandles[i].signaled) {
                    waitHandles[i].consumeSignal();
                    return i;
                }
            }
        }
        return WAIT_TIMEOUT;
    }

    /**
     * Blocks the current thread until the current instance receives a signal.
     * @return true once the instance is signaled
     */
    public boolean waitOne() {
        return waitOne(-1, false);
    }

    /**
     * Blocks the current thread until the current instance receives a signal, using a signed 32-bit integer to measure the time interval.
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @return false if the instance does not receive a signal.
     */
    public boolean waitOne(int millisecondsTimeout) {
        return waitOne(millisecondsTimeout, false);
    }

    /**
     * Blocks the current thread until the current instance receives a signal, using a TimeSpan to measure the time interval.
     * @param timeout
     *            A TimeSpan representing the interval to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @return true if the current instance receives a signal; otherwise false.
     */
    public boolean waitOne(TimeSpan timeout) {
        return waitOne(timeout, false);
    }

    /**
     * Blocks the current thread until the current instance receives a signal, using a TimeSpan to measure the time interval.
     * @param timeout
     *            A TimeSpan representing the number of milliseconds to wait, or a TimeSpan representing -1 milliseconds to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return true if the current instance receives a signal; otherwise false.
     */
    public boolean waitOne(TimeSpan timeout, boolean exitContext) {
        long timeoutMillis = (long) timeout.getTotalMilliseconds();

        if ((-1 > timeoutMillis) || (Integer.MAX_VALUE < timeoutMillis)) {
            throw new ArgumentOutOfRangeException("timeout",
                    "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        }

        return waitOne((int) timeoutMillis, exitContext);
    }

    /**
     * Blocks the current thread until the current instance receives a signal, using a 32-bit signed integer to measure the time interval.
     * <P>
     * <pre>
     * • If millisecondsTimeout is zero, the method waits for one millisecond.</pre>
     *
     * @param millisecondsTimeout
     *            The number of milliseconds to wait, or -1 to wait indefinitely.
     * @param exitContext
     *            Not used.
     * @return true if the current instance receives a signal; otherwise false.
     */
    public boolean waitOne(int millisecondsTimeout, boolean exitContext) {
        // Values below -1 are rejected; -1 waits without limit.
        if (millisecondsTimeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        synchronized (stateLock) {
            // A handle that is already signaled returns true at once, after consumeSignal clears
            // it in mode 0.
            if (!signaled) {
                try {
                    if (millisecondsTimeout == -1) {
                        // Woken by notifyAll in set; the signal is consumed before returning.
                        while (!signaled) {
                            stateLock.wait();
                        }
                        consumeSignal();
                        return true;
                    } else {
                        // a zero timeout still waits one millisecond
                        stateLock.wait(millisecondsTimeout == 0 ? 1L : millisecondsTimeout);
                        // Read before consumeSignal, which may clear it.
                        boolean isSignaled = signaled;
                        consumeSignal();
                        return isSignaled;
                    }
                } catch (InterruptedException e) {
                    throw new ThreadInterruptedException(e.getMessage());
                }
            } else {
                consumeSignal();
            }

            return true;
        }
    }

    /**
     * Clears the signal only when waitCount is 0 (the mode AutoResetEvent uses); other handles
     * stay signaled until reset.
     */
    private void consumeSignal() {
        synchronized (stateLock) {
            if (waitCount == 0 && signaled) {
                signaled = false;
                // a new latch is used the next time this
                // handle is waited on or signalled
                setLatch(new CountDownLatch(1));
            }
        }
    }
}
