/*
 * Provides enter, exit, wait and pulse on any object. A static Hashtable maps each object to a
 * LockEntry with a ReentrantLock for ownership and a Signal event for wake-ups. Every table lookup
 * or change, and every change to an entry's pending count, happens inside synchronized(locks).
 * Blocking on a lock or signal happens outside it, so one waiting caller does not stall all the
 * others. pending keeps exit and tryEnter from removing an entry that a thread is about to block
 * on. Callers must enter an object before exit, pulse or wait, or get SynchronizationException.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.System.ArgumentOutOfRangeException;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Monitor {

    /**
     * Keys are compared with equals and hashCode, so two distinct but equal objects share one lock
     * entry.
     */
    private static final Hashtable<Object, LockEntry> locks = new Hashtable<>(20);

    private static class LockEntry {

        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            this.signal = new Signal(false);
        }

        private ReentrantLock lock;
        private Signal signal;
        // Threads that left the table monitor to block on this entry's lock or signal. Only read
        // and written inside synchronized(locks).
        private int pending;

        public ReentrantLock getLock() {
            return lock;
        }

        public Signal getSignal() {
            return signal;
        }

        /**
         * The event that waitFor blocks on. set notifies one thread waiting on stateLock and
         * signalAll notifies all of them; each also marks the event signaled and counts down its
         * latch.
         */
        private class Signal extends EventWaitHandle {

             Signal(boolean initialState) {
                super(initialState, 1);
            }

            @Override
            public boolean set()  {
                synchronized(stateLock) {
                    signaled = true;
                    stateLock.notify();
                    getLatch().countDown();
                }
                return true;
            }

            public boolean signalAll()  {
                synchronized(stateLock) {
                    signaled = true;
                    stateLock.notifyAll();
                    getLatch().countDown();
                }
                return true;
            }
        }
    }
    /**
     * An object with no entry gets a new lock that is locked before it is published, so the caller
     * owns it without blocking. Otherwise pending is raised inside the table monitor and the lock
     * is taken outside it, because taking it inside would block the exit that must release it. A
     * thread that already holds the lock re-enters and must call exit once per enter.
     */
    public static void enter(Object o) {
        if (o==null)
            throw new ArgumentNullException("obj");
        try {
            final LockEntry entry;
            synchronized (Monitor.locks) {
                if (Monitor.locks.containsKey(o)) {
                    entry = Monitor.locks.get(o);
                    entry.pending++;
                } else {
                    final ReentrantLock lock = new ReentrantLock();
                    lock.lock();
                    Monitor.locks.put(o, new LockEntry(lock));
                    return;
                }
            }
            try {
                entry.getLock().lock();
            } finally {
                synchronized (Monitor.locks) {
                    entry.pending--;
                }
            }
        } catch (IllegalMonitorStateException e) {
            throwUnsynchronized();
        }
    }

    /**
     * Releases one hold, so after nested enters the lock and entry remain until the last exit. A
     * caller that does not hold the lock, or an object that was never entered, gets
     * SynchronizationException.
     */
    public static void exit(Object o) {
        if (o==null)
            throw new ArgumentNullException("obj");
        try {
            synchronized (Monitor.locks) {
                if (Monitor.locks.containsKey(o)) {
                    final ReentrantLock rlock = Monitor.locks.get(o).getLock();

                    if (rlock.isHeldByCurrentThread()) {
                        rlock.unlock();
                        // Once no thread holds, queues for or is pending on the lock, the entry is
                        // dropped. This keeps the table from growing with every object ever entered,
                        // and the next enter builds a fresh lock and signal.
                        if (!(rlock.hasQueuedThreads()||rlock.isLocked()||Monitor.locks.get(o).pending>0))
                            Monitor.locks.remove(o);
                    } else
                        throwUnsynchronized();
                } else
                    throwUnsynchronized();
            }
        } catch (IllegalMonitorStateException e) {
            throwUnsynchronized();
        }
    }

    private static void throwUnsynchronized() {
        throw new SynchronizationException("Object synchronization method was called from an unsynchronized block of code.");
    }

    /**
     * Only the lock owner may pulse. A woken waiter must reacquire the lock before waitFor
     * returns, so it resumes only after the pulsing thread exits.
     */
    public static void pulse(Object o) {
        if (o==null)
            throw new ArgumentNullException("obj");
        try {
            synchronized (Monitor.locks) {
                if (Monitor.locks.containsKey(o)) {
                    final LockEntry entry = locks.get(o);
                    if (entry.getLock().isHeldByCurrentThread()) {
                        final LockEntry.Signal sig = entry.getSignal();
                        sig.set();
                    } else
                        throwUnsynchronized();
                } else
                    throwUnsynchronized();
            }
        }
        catch(IllegalMonitorStateException e) {
            throw new SynchronizationException(e.getMessage());
        }
    }

    /**
     * Works like pulse, but signalAll uses notifyAll, so every thread waiting on the signal's
     * stateLock is woken.
     */
    public static void pulseAll(Object o) {
        if (o==null)
            throw new ArgumentNullException("obj");
        try {
            synchronized (Monitor.locks) {
                if (Monitor.locks.containsKey(o)) {
                    final LockEntry entry = locks.get(o);
                    if (entry.getLock().isHeldByCurrentThread()) {
                        final LockEntry.Signal sig = entry.getSignal();
                        sig.signalAll();
                    } else
                        throwUnsynchronized();
                } else
                    throwUnsynchronized();
            }
        }
        catch(IllegalMonitorStateException e) {
            throw new SynchronizationException(e.getMessage());
        }
    }

    public static boolean waitForever(Object o) {
        return waitFor(o, -1, false);
    }

    public static boolean waitFor(Object o, int timeout) {
        return waitFor(o, timeout, false);
    }

    /**
     * The timeout is truncated to whole milliseconds and must lie between -1 and
     * Integer.MAX_VALUE, so the int cast cannot overflow; for example, 2.9 ms waits 2 ms.
     */
    public static boolean waitFor(Object o, TimeSpan timeout) {
        long millis = (long) timeout.getTotalMilliseconds();
        if (millis < -1 || millis > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("timeout");
        return waitFor(o, (int) millis, false);
    }

    /**
     * The owner raises pending, releases one hold and waits on the signal outside the table
     * monitor, then reacquires the lock and lowers pending. Because pending stays above zero
     * across the wait, an exit by another thread cannot remove the entry the waiter will relock.
     * Returns waitOne's result. An object with no entry is instead given a new lock held by the
     * caller, and true is returned at once.
     */
    public static boolean waitFor(Object o, int timeout, boolean isThreadInterruptAllowed) {
        if (o == null)
            throw new ArgumentNullException("obj");
        if (timeout < -1)
            throw new ArgumentOutOfRangeException("timeout");
        boolean result = true;
        try {
            final LockEntry entry;
            synchronized (Monitor.locks) {
                if (Monitor.locks.containsKey(o)) {
                    entry = Monitor.locks.get(o);
                    final ReentrantLock rlock = entry.getLock();
                    if (rlock.isHeldByCurrentThread()) {
                       entry.pending++;
                       rlock.unlock();
                    } else
                        throwUnsynchronized();
                } else {
                    final ReentrantLock lock = new ReentrantLock();
                    lock.lock();
                    Monitor.locks.put(o, new LockEntry(lock));
                    return result;
                }
            }
            result = entry.getSignal().waitOne(timeout);
            entry.getLock().lock();
            synchronized (Monitor.locks) {
                entry.pending--;
            }
            return result;
        }
        catch(IllegalMonitorStateException e) {
            throw new SynchronizationException(e.getMessage());
        }

    }

    public static boolean waitFor(Object o, TimeSpan timeout, boolean isThreadInterruptAllowed) {
        long millis = (long) timeout.getTotalMilliseconds();
        if (millis < -1 || millis > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("timeout");
        return waitFor(o, (int) millis, isThreadInterruptAllowed);
    }

    public static boolean tryEnter(Object o) {
        return tryEnter(o, 0);
    }

    /**
     * Applies the same millisecond truncation and range check as waitFor(Object, TimeSpan).
     */
    public static boolean tryEnter(Object o, TimeSpan timeout) {
        long millis = (long) timeout.getTotalMilliseconds();
        if (millis < -1 || millis > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("timeout");
        return tryEnter(o, (int) millis);
    }

    /**
     * tryEnter(o) passes 0, which makes tryLock return at once. For an object with no entry, the
     * new lock is uncontended, so tryLock succeeds and the entry is stored with the caller as
     * owner. Otherwise the timed attempt runs outside the table monitor while pending is raised.
     */
    public static boolean tryEnter(Object o, int millisecondsTimeout) {
        int timeout = 1;
        if (o==null)
            throw new ArgumentNullException("obj");
        if (millisecondsTimeout<-1)
            throw new ArgumentOutOfRangeException("timeout");

        try {
            final LockEntry entry;
            synchronized (Monitor.locks) {
                final ReentrantLock rlock;
                if (Monitor.locks.containsKey(o)){
                    entry = Monitor.locks.get(o);
                    entry.pending++;
                } else {
                    rlock = new ReentrantLock();
                    boolean ret = rlock.tryLock(millisecondsTimeout,TimeUnit.MILLISECONDS);
                    Monitor.locks.put(o, new LockEntry(rlock));
                    return ret;
                }
            }
            boolean acquired = false;
            try {
                acquired = entry.getLock().tryLock(millisecondsTimeout,TimeUnit.MILLISECONDS);
            } finally {
                synchronized (Monitor.locks) {
                    entry.pending--;
                    final ReentrantLock held = entry.getLock();
                    // A failed attempt that leaves the entry idle removes it, mirroring exit, so
                    // failed tries do not leave entries in the table.
                    if (!acquired && entry.pending == 0 && !(held.hasQueuedThreads()||held.isLocked()))
                        Monitor.locks.remove(o);
                }
            }
            return acquired;
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

}
