/*
 * Provides static methods over one shared cached thread pool. schedule wraps the action in a
 * DeferredResource job, runs it on a pool thread and records any throwable in a shared weakly
 * keyed map under that job before releasing it. waitFor blocks on the job's wait handle and then
 * takes the recorded error out of the map. All the alias methods route to these two.
 */
package com.aspose.omr.tasks;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Job;
import com.aspose.omr.deferred.DeferredResource;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs scheduled actions on a pool of daemon threads and waits for them: schedule starts an
 * action and returns its job, waitFor (and its aliases) blocks until the job has completed and
 * rethrows the error the action ended with.
 */
public final class TaskScheduler {

    /**
     * Threads are created on demand and reused; marking them as daemon threads means unfinished
     * actions do not keep the JVM running.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    });

    /** The errors that actions ended with, kept until their jobs are waited for. */
    private static final Map<Job, Throwable> errors = Collections.synchronizedMap(new WeakHashMap<>());

    private TaskScheduler() {
    }

    /**
     * Starts the action on a pool thread; once it has completed, the job is released and the
     * action's listener gets it.
     */
    public static Job schedule(final ScheduledAction action) {
        if (action == null)
            throw new ArgumentNullException("action");
        // The job is created before the task is submitted, so the lambda and the caller hold the
        // same object.
        final DeferredResource job = new DeferredResource(action);
        pool.execute(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                // Catching Throwable keeps the pool thread alive and ensures the release below is
                // reached. The map holds its keys weakly, so an entry can go away once its job is
                // no longer referenced.
                errors.put(job, t);
            }
            // The error is stored before the release, so a waiter woken by the release finds it.
            job.release();
        });
        return job;
    }

    public static Job begin(ScheduledAction action) {
        return schedule(action);
    }

    public static Job beginInvoke(ScheduledAction action) {
        return schedule(action);
    }

    public static Job start(ScheduledAction action) {
        return schedule(action);
    }

    /**
     * Blocks until the job has completed and rethrows the error its action ended with.
     */
    public static void waitFor(Object sender, Job job) {
        if (job == null)
            throw new ArgumentNullException("job");
        // A completed job skips the wait; otherwise waitOne blocks until the release.
        if (!job.isCompleted())
            job.getWaitHandle().waitOne();
        // remove clears the entry, so waiting a second time on the same job returns without
        // throwing.
        Throwable error = errors.remove(job);
        if (error instanceof RuntimeException)
            throw (RuntimeException) error;
        if (error instanceof Error)
            throw (Error) error;
        // Checked throwables are wrapped, so an IOException, for example, surfaces as a
        // RuntimeException with it as the cause.
        if (error != null)
            throw new RuntimeException(error);
    }

    public static void waitForCompletion(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void end(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void endInvoke(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void complete(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void remove(Object sender, Job job) {
        waitFor(sender, job);
    }

    /**
     * Unlike schedule(ScheduledAction), this overload waits for an existing job and starts
     * nothing.
     */
    public static void schedule(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void start(Object sender, Job job) {
        waitFor(sender, job);
    }

    public static void endTask(Object sender, Job job) {
        waitFor(sender, job);
    }
}
