/*
 * Keeps one context object per thread, created lazily by current() and stored in a ThreadLocal. A
 * static sleep sets bit 32 of the calling thread's flags while it waits and maps interruption and
 * security errors to the library's exception types. The culture is taken from the JVM default
 * locale and refreshed whenever that locale changes.
 */
package com.aspose.omr.internal;

import java.util.Locale;

/**
 * Per-thread context holding the thread's name, state flags and culture.
 */
public final class ThreadContext extends BaseObject {
    private Thread thread;
    private CultureInfo culture;
    private int depth = 2;
    private boolean initialized = false;
    private String threadName;
    /**
     * Bit field of thread state; starts at 8, and bit 32 is set by sleep while the thread waits.
     */
    private int flags = 8;
    private Object m_blockingObject = new Object();
    private boolean m_blocked = false;
    private static int instanceCount = 0;
    private static volatile ThreadLocal<ThreadContext> current = new ThreadLocal<ThreadContext>();
    private static volatile ThreadLocal localSlot = new ThreadLocal();

    private ThreadContext(Thread thread) {
        this.thread = thread;
        threadName = thread.getName();
    }

    /**
     * The first call on a thread builds and stores its context; later calls on that thread return
     * the same object.
     */
    public static ThreadContext current() {
        ThreadContext ctx = current.get();
        if (ctx == null) {
            ctx = new ThreadContext(Thread.currentThread());
            current.set(ctx);
        }
        return ctx;
    }

    public void finalize() {
    }

    public static void sleep(int timeout) {
        // A timeout of -1 means wait without limit and is mapped to Long.MAX_VALUE milliseconds;
        // any value below -1 is rejected.
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            current().flags |= 32;
            if (timeout == -1) {
                Thread.sleep(Long.MAX_VALUE);
            } else {
                Thread.sleep(timeout);
            }

            // XOR clears bit 32 set above; it runs only after a normal wake-up.
            current().flags ^= 32;
        } catch (SecurityException e) {
            throw new SecurityError(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    public CultureInfo getCulture() {
        // The cached culture is reused only while it still matches Locale.getDefault(); a changed
        // default locale rebuilds it on the next call.
        if (this.culture == null || !java.util.Objects.equals(CultureInfo.toLocale(this.culture), Locale.getDefault())) {
            this.culture = CultureInfo.fromLocale(Locale.getDefault());
        }

        return this.culture;
    }
}
