package com.aspose.omr.retro.edu.emory.mathcs.backport.java.util.concurrent.locks;

import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

/**
 * A lock controlling access to a shared resource, with optional
 * associated {@link Condition} objects.
 */
public interface Lock {

    /**
     * Acquires the lock.
     */
    void lock();

    /**
     * Acquires the lock unless the current thread is interrupted.
     *
     * @throws InterruptedException if the current thread is
     *                              interrupted while acquiring the lock
     */
    void lockInterruptibly()
            throws InterruptedException;

    /**
     * Acquires the lock only if it is free at the time of invocation.
     *
     * @return {@code true} if the lock was acquired and
     *         {@code false} otherwise
     */
    boolean tryLock();

    /**
     * Acquires the lock if it is free within the given waiting time and the
     * current thread has not been interrupted.
     *
     * @param time the maximum time to wait for the lock
     * @param unit the time unit of the {@code time} argument
     * @return {@code true} if the lock was acquired and {@code false}
     *         if the waiting time elapsed before the lock was acquired
     * @throws InterruptedException if the current thread is interrupted
     *                              while acquiring the lock
     */
    boolean tryLock(long time, TimeUnit unit) throws InterruptedException;

    /**
     * Releases the lock.
     */
    void unlock();

    /**
     * Returns a new {@link Condition} instance that is bound to this
     * {@code Lock} instance.
     *
     * @return A new {@link Condition} instance for this {@code Lock} instance
     */
    Condition newCondition();
}
