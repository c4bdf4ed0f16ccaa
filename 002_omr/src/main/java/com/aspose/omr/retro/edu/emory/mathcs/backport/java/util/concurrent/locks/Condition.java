package com.aspose.omr.retro.edu.emory.mathcs.backport.java.util.concurrent.locks;

import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

import java.util.Date;

/**
 * A wait-set bound to a {@link Lock}, taking the place of the
 * {@code Object} monitor methods.
 */
public interface Condition {

    /**
     * Causes the current thread to wait until it is signalled or
     * interrupted.
     *
     * @throws InterruptedException if the current thread is interrupted
     */
    public void await() throws InterruptedException;

    /**
     * Causes the current thread to wait until it is signalled.
     */
    public void awaitUninterruptibly();

    /**
     * Causes the current thread to wait until it is signalled or interrupted,
     * or the specified waiting time elapses.
     *
     * @param time the maximum time to wait
     * @param unit the time unit of the {@code time} argument
     * @return {@code false} if the waiting time elapsed, else {@code true}
     * @throws InterruptedException if the current thread is interrupted
     */
    boolean await(long time, TimeUnit unit)
            throws InterruptedException;

    /**
     * Causes the current thread to wait until it is signalled or interrupted,
     * or the specified deadline elapses.
     *
     * @param deadline the absolute time to wait until
     * @return {@code false} if the deadline has elapsed upon return, else
     *         {@code true}
     * @throws InterruptedException if the current thread is interrupted
     */
    boolean awaitUntil(Date deadline) throws InterruptedException;

    /**
     * Wakes up one waiting thread.
     */
    public void signal();

    /**
     * Wakes up all waiting threads.
     */
    public void signalAll();
}
