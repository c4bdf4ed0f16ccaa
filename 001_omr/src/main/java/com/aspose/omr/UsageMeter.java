/*
 * Process-wide meter that adds up a call count and a data size, each under its own lock, and can
 * start a background thread asking the license manager to refresh the subscription. Adding is
 * skipped entirely when the license status code is 0. After each flushable add, the ticks since
 * the last upload decide: past the long limit it always flushes, and past the short limit it
 * flushes only when the running total exceeds its threshold. The take methods read and zero a
 * total in one locked step. Every upload start records the current ticks as the new last-upload
 * time.
 */
package com.aspose.omr;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.threading.ManagedThread;
import com.aspose.omr.threading.VoidThreadStart;

public class UsageMeter {
    /**
     * Eagerly created singleton; the private constructor prevents other instances.
     */
    private final static UsageMeter instance = new UsageMeter();

    public static UsageMeter getInstance() {
        return instance;
    }

    /**
     * One-element arrays give a mutable slot that the matching lock object guards.
     */
    private Decimal[] sizeBuffer = (Decimal[]) ArrayBase.unboxing(ArrayBase.createInstance(TypeUtil.typeOf(Decimal.class), 1));
    private long[] countBuffer = new long[1];
    private final Object countLock = new Object();
    private final Object sizeLock = new Object();
    /**
     * Starts at 0, so the first flushable add measures elapsed time from tick 0.
     */
    private long[] lastUploadTime = new long[1];
    /**
     * Static, yet it guards an instance field; with a single instance this acts as an instance
     * lock.
     */
    private static final Object timeLock = new Object();
    private static final Decimal sizeThreshold = TypeUtil.createDecimal(100, 9);
    private static final long countThreshold = 50000000; // 5 seconds
    private static final long timeThreshold = 432000000000L; // 12 hours
    /**
     * A flush on the short limit needs strictly more than this many calls: 31 flushes, 30 does
     * not.
     */
    private static final int countLimit = 30;

    private UsageMeter() {
        lastCheck[0] = -1;
        checkFlags[0] = 0;
        nextCheck[0] = -1;
    }

    private long getLastUploadTime() {
        synchronized (timeLock) {
            return lastUploadTime[0];
        }
    }

    private void setLastUploadTime(long value) {
        synchronized (timeLock) {
            lastUploadTime[0] = value;
        }
    }

    final void addCount(long count, boolean flush) {
        if (LicenseManager.getStatusCode() == 0) {
            return;
        }
        accumulateCount(count, flush);
    }

    /**
     * This public entry point always asks for the flush check.
     */
    public final void addCount(long count) {
        addCount(count, true);
    }

    /**
     * Repeats the status check, so direct callers inside the package are also skipped.
     */
    final void accumulateCount(long count, boolean flush) {
        if (LicenseManager.getStatusCode() == 0) {
            return;
        }
        long callsCount;
        synchronized (countLock) {
            // Reads the total while still holding the lock, so the threshold check includes this
            // call's contribution.
            countBuffer[0] += count;
            callsCount = countBuffer[0];
        }

        if (flush) {
            // check flush conditions
            boolean needFlush = false;

            // if the last flush occurs in more than 12 hours - time to flush
            long time = DateTimeTicks.now().getTicks() - getLastUploadTime();
            // With 60,000,000 ticks elapsed and a total of 31 calls, the first test fails, the
            // second passes, and the count triggers a flush.
            if (time > timeThreshold) {
                needFlush = true;
            } else if (time > countThreshold) {
                // if the last flush occurs in more than 5 sec and there are enough calls to flush - time to flush
                if (callsCount > countLimit) {
                    needFlush = true;
                }
            }

            if (needFlush) {
                // flush in a separate thread
                final ManagedThread thread = new ManagedThread(new VoidThreadStart() {
                    public String getName() {
                        // The thread name joins the identity hash of the license manager instance
                        // with a fixed label.
                        return System.identityHashCode(LicenseManager.getInstance()) + "Aspose.Pdf.MeteredBillingService.UploadCustomerData()";
                    }

                    @Override
                    public void invoke() {
                        LicenseManager.getInstance().refreshSubscription();
                    }
                });
                // The upload time is recorded right after start, not when the refresh finishes, so
                // the next check measures from the start.
                thread.start();

                // save the time of the last flush
                setLastUploadTime(DateTimeTicks.now().getTicks());
            }
        }
    }

    /**
     * Starts an upload unconditionally, without the license status check or thresholds, and resets
     * the upload time.
     */
    public final void flushUsage() {
        final ManagedThread thread = new ManagedThread(new VoidThreadStart() {
            public String getName() {
                return System.identityHashCode(LicenseManager.getInstance()) + "Aspose.Pdf.MeteredBillingService.UploadCustomerData()";
            }

            @Override
            public void invoke() {
                LicenseManager.getInstance().refreshSubscription();
            }
        });
        thread.start();

        // save the time of the last flush
        setLastUploadTime(DateTimeTicks.now().getTicks());
    }

    public void addSize(double value) {
        // This public overload always passes flush as true.
        addSize(Decimal.fromDouble(value), true);

    }

    void addSize(Decimal size, boolean flush) {
        if (LicenseManager.getStatusCode() == 0) {
            return;
        }
        accumulateSize(size.copy(), flush);
    }

    final void accumulateSize(Decimal size, boolean flush) {
        if (LicenseManager.getStatusCode() == 0) {
            return;
        }

        // Local snapshot of the running total, filled inside the lock.
        Decimal total = TypeUtil.createDecimal(0, 9).copy();
        synchronized (sizeLock) {
            // Adds into the buffered Decimal in place, then copies the new total out for the
            // threshold check outside the lock.
            Decimal.add(sizeBuffer[0], size).copyTo(sizeBuffer[0]);
            sizeBuffer[0].copyTo(total);
        }

        if (flush) {
            // check flush conditions
            boolean needFlush = false;

            // if the last flush occurs in more than 12 hours - time to flush
            long time = DateTimeTicks.now().getTicks() - getLastUploadTime();
            if (time > timeThreshold) {
                needFlush = true;
            } else if (time > countThreshold) {
                // if the last flush occurs in more than 5 sec and the accumulated size is large enough - time to flush
                if (Decimal.greaterThan(total, sizeThreshold)) {
                    needFlush = true;
                }
            }

            if (needFlush) {
                // flush in a separate thread
                final ManagedThread thread = new ManagedThread(new VoidThreadStart() {
                    @Override
                    public void invoke() {
                        LicenseManager.getInstance().refreshSubscription();
                    }
                });
                thread.start();

                // save the time of the last flush
                setLastUploadTime(DateTimeTicks.now().getTicks());
            }
        }
    }

    /**
     * Returns the buffered size and resets it to zero in the same locked step, so each concurrent
     * add lands in either this total or the next, never both.
     */
    Decimal takeSize() {
        Decimal totalSize = TypeUtil.createDecimal(0, 9).copy();
        synchronized (sizeLock) {
            sizeBuffer[0].copyTo(totalSize);
            TypeUtil.createDecimal(0, 9).copyTo(sizeBuffer[0]);
        }

        return totalSize;
    }

    final long takeCount() {
        long totalCount;
        synchronized (countLock) {
            // atomic operation
            totalCount = countBuffer[0];
            countBuffer[0] = 0;
        }
        return totalCount;
    }

    long[] lastCheck = new long[1];
    int[] checkFlags = new int[1];
    final Object flagLock = new Object();
    static final long interval = 864000000000L;
    static final int retryLimit = 10;
    long[] nextCheck = new long[1];
    final Object nextLock = new Object();
    static final long expiry = 864000000000L;
}
