package com.aspose.omr.runtime;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.TimeSpan;

/**
 * Measures time in 100-nanosecond ticks and adds up the time of each start/stop run.
 */
public class Stopwatch {
    /// <summary>
    /// Represents the number of ticks/second (100 nanoseconds/tick).
    /// </summary>
    public static final long TICKS_PER_SECOND = 10000000;

    public final static boolean ENABLED = false;

    /**
     * Total ticks from runs that have already stopped.
     */
    private long accumulated = 0L;
    /**
     * Tick value when the current run began; it is only read while running is true.
     */
    private long startTime = 0L;
    private boolean running = false;

    /// <summary>
    /// Creates and immediately starts a new <see cref="Stopwatch"/> instance.
    /// </summary>
    public static Stopwatch startNew() {
        Stopwatch s = new Stopwatch();
        s.start();
        return s;
    }

    /// <summary>
    /// Gets the current time in ticks.
    /// </summary>
    public static long now() {
        return DateTimeTicks.getNow().getTicks();
    }

    /**
     * get the elapsed time
     *
     * @return TimeSpan representing the total elapsed time measured by the current instance
     */
    public final TimeSpan getElapsed() {
        // Read twice while running, this grows between calls because it uses the current time.
        return TimeSpan.fromTicks(currentTicks());
    }

    /**
     * get the total elapsed time in milliseconds
     *
     * @return the total elapsed time in milliseconds
     */
    public final long getElapsedMilliseconds() {
        // The cast drops the fraction, so 7.9 ms reads as 7.
        double tmp = getElapsed().getTotalMilliseconds();
        return (long) tmp;
    }

    public final long currentTicks() {
        // While running, adds the open run to the stored total. For example, with 5,000,000 ticks
        // stored and a run started 2,000,000 ticks ago, this gives 7,000,000 ticks, or 700 ms.
        return running ? now() - startTime + accumulated : accumulated;
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * startTime is left as is; start() sets it again before it is next read.
     */
    public final void reset() {
        accumulated = 0L;
        running = false;
    }

    public final void start() {
        // Returns early so a second start does not move startTime and lose the open run's time.
        if (running)
            return;
        startTime = now();
        running = true;
    }

    public final void stop() {
        // Returns early so a second stop does not add the same run twice.
        if (!running)
            return;
        accumulated += now() - startTime;
        running = false;
    }

    /**
     * Clears the total and starts a new run, whether or not one was running.
     */
    public final void restart() {
        startTime = now();
        accumulated = 0L;
        running = true;
    }
}
