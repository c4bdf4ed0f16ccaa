/*
 * Wraps a java.lang.Thread behind start, abort, join, sleep, suspend and property methods. It
 * keeps an integer of bit flags in state, which each operation sets or clears and which
 * getThreadState, isBackground and the suspend checks read back. The public constructors wrap the
 * given delegate, remember it in startDelegate and create an unstarted Java thread in the
 * constructing thread's group with a generated name; start or start(Object) then launches it.
 * current() lazily wraps the calling thread in a thread-local slot, and getLocalData keeps a
 * second per-thread slot. JDK security and thread-state errors are rethrown as the library's own
 * exceptions.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.TypeHandle;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.System.PermissionException;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ThreadStatic;
import com.aspose.omr.interop.Marshaled;
import com.aspose.omr.interop.NativeInvoker;
import com.aspose.omr.reliability.CriticalFinalizerObject;
import com.aspose.omr.reliability.ReliabilityContract;

import java.util.Locale;

@SuppressWarnings("Deprecation")
public final class ManagedThread extends CriticalFinalizerObject implements NativeInvoker {

    private Thread thread;

    /**
     * Only values 0 to 2 are accepted by setApartmentState; the value is stored and returned, and
     * nothing else here reads it.
     */
    private int apartmentState = 2;
    /**
     * Becomes true after the first setName call, after which a second call throws.
     */
    private boolean nameSet = false;
    /**
     * Filled only by the private constructor, from the Java thread's name. Wrappers built by the
     * public constructors therefore return null from getName until setName runs, even though their
     * Java thread has a generated name.
     */
    private String name;
    private int state = 8; // thread state bit flags; 8 until the thread is started
    private final Object stateLock = new Object();
    /**
     * The argument given to start(Object). The ObjectThreadStart runnables read it when the thread
     * begins running, so it must be assigned before thread.start.
     */
    private Object parameter = null;

    /**
     * Set when abort is called on a thread that is not alive. After that, start throws and
     * start(Object) returns without launching the thread.
     */
    private boolean aborted = false;
    /**
     * Shared by all instances; nextThreadName increments it to give each created thread a distinct
     * numeric suffix.
     */
    private static int threadCount = 0;
    @ThreadStatic
    private final static ThreadLocal<ManagedThread> currentSlot = new ThreadLocal<ManagedThread>();
    @ThreadStatic
    private final static ThreadLocal<ExecutionContext2> localDataSlot = new ThreadLocal<ExecutionContext2>();


    /**
     * Used only by current() to wrap a thread that already exists. startDelegate stays null, and
     * the name is copied from the thread.
     */
    private ManagedThread(Thread calculated) {
        thread = calculated;
        name = calculated.getName();
    }

    /**
     * The delegate can only be {@code null} when the instance of {@code Thread} calculated
     * internally for {@link ManagedThread#current()}.
     */
    private ObservableBase startDelegate;

    private com.aspose.omr.calendar.CallingConventionFlags culture;
    private com.aspose.omr.calendar.CallingConventionFlags uiCulture;
    private Object abortData;

    /**
     * start(Object) tests startDelegate's type to reject parameterless delegates, so the stored
     * wrapper must stay a VoidThreadStart.
     */
    @SuppressWarnings("RedundantArrayCreation")
    public ManagedThread(final VoidThreadStart start) {
        if (start == null)
            throw new ArgumentNullException("Null ThreadStart");

        VoidThreadStart wrapper = new VoidThreadStart()  {
            public void invoke(){
                start.invoke();
            }
        };
        startDelegate = wrapper;

        thread = createThread(wrapper);

    }

    /**
     * Same as the one-argument form, but passes maxStackSize to the Java Thread constructor, which
     * may treat it only as a hint.
     */
    public ManagedThread(final VoidThreadStart start, int maxStackSize) {
        if (start == null)
            throw new ArgumentNullException("start");

        VoidThreadStart wrapper = new VoidThreadStart()  {
            public void invoke(){
                start.invoke();
            }
        };
        startDelegate = wrapper;

        thread = createThread(wrapper, maxStackSize);

    }


    /**
     * The delegate receives the object given to start(Object). With plain start() it receives
     * null, because parameter starts as null.
     */
    public ManagedThread(final ObjectThreadStart start) {
        if (start == null)
            throw new ArgumentNullException("start");

        ObjectThreadStart wrapper = new ObjectThreadStart()  {
            public void invoke(Object param){
                start.invoke(param);
            }
        };
        startDelegate = wrapper;

        thread = createThread(wrapper);

    }

    public ManagedThread(final ObjectThreadStart start, int maxStackSize) {
        if (start == null)
            throw new ArgumentNullException("start");

        ObjectThreadStart wrapper = new ObjectThreadStart()  {
            public void invoke(Object param){
                start.invoke(param);
            }
        };
        startDelegate = wrapper;

        thread = createThread(wrapper, maxStackSize);

    }

    /**
     * Builds an unstarted thread in the thread group of the thread that constructs the wrapper;
     * the Runnable only forwards to the delegate.
     */
    private Thread createThread(final VoidThreadStart start){
        return new Thread(getThreadGroup2(), new Runnable() {
            public void run() {
                start.invoke();
            }
        }, nextThreadName());
    }

    /**
     * Returns the wrapper for the calling thread, creating it on that thread's first call. It is a
     * separate object from any wrapper a public constructor made for the same thread, because
     * those constructors never fill currentSlot.
     */
    public static ManagedThread current() {
        ManagedThread calculated = ManagedThread.currentSlot.get();
        if (calculated==null){
            calculated = new ManagedThread(Thread.currentThread());
            ManagedThread.currentSlot.set(calculated);
        }
        return calculated;
    }

    private Thread createThread(final ObjectThreadStart start){
        return new Thread(getThreadGroup2(), new Runnable() {
            public void run() {
                start.invoke(parameter);
            }
        }, nextThreadName());
    }

    private Thread createThread(final ObjectThreadStart start, int maxStackSize){
        return new Thread(getThreadGroup2(), new Runnable() {
            public void run() {
                start.invoke(parameter);
            }
        }, nextThreadName(), maxStackSize);
    }

    private Thread createThread(final VoidThreadStart start, int maxStackSize){
        return new Thread(getThreadGroup2(), new Runnable() {
            public void run() {
                start.invoke();
            }
        }, nextThreadName(), maxStackSize);
    }

    private ThreadGroup getThreadGroup2() {
        return Thread.currentThread().getThreadGroup();
    }

    /**
     * The name is the thread group's string form, an underscore and the incremented counter; for
     * example, the third thread created gets a name ending in _3.
     */
    private String nextThreadName(){
        synchronized (stateLock) {
            threadCount++;
        }

        return StringHelper.format("{0}_{1}", new Object[]{getThreadGroup2(),
                threadCount});
    }

    /**
     * Flag 0x80 is set before the access check, so it remains even if the check throws. A live
     * thread with the suspended flag 0x40 throws ThreadStateException. Any other live thread is
     * stopped, its state becomes 256 and ThreadAbortException is thrown to the caller of abort. A
     * thread that is not alive is only marked aborted, which later blocks start.
     */
    public void abort() {
        try {
            state |= 0x80;

            thread.checkAccess();

            if (thread.isAlive()) {
                if ((state & 0x40) == 64) {
                    throw new ThreadStateException();
                }

                thread.stop();
                state = 256;

                throw new ThreadAbortException();
            }
            else
                aborted = true;
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }

    }

    /**
     * Follows the same steps as abort(), after first storing stateInfo as the abort data that
     * getAbortData returns.
     */
    public void abort(Object stateInfo) {
        setAbortData(stateInfo);

        try {
            state |= 0x80;

            thread.checkAccess(); // security access checking
            if (!thread.isAlive()) {
                aborted = true;
                return;
            }

            if ((state & 0x40) == 64) {
                throw new ThreadStateException();
            }

            thread.stop();
            state = 256;

            throw new ThreadAbortException();

        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }
    }

    public Object getAbortData() {
        return this.abortData;
    }

    public void setAbortData(Object value) {
        this.abortData = value;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Replaces every state bit with 16; isBackground throws while that bit is set. A
     * SecurityException from the JDK becomes PermissionException.
     */
    public void interrupt() {
        try {
            state = 16;
            thread.interrupt();
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }
    }

    /**
     * Sets 0x20 and blocks until the thread ends. If the waiting thread is interrupted, the result
     * is ThreadInterruptedException.
     */
    public void join() {
        try {
            state |= 0x20;
            thread.join();
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
    }

    /**
     * Returns true when the thread has ended by the time join returns. A timeout of 0 becomes 1 ms
     * because join(0) would wait without limit; for example, joinMillis(0) checks for about 1 ms
     * and then reports.
     */
    public boolean joinMillis(int timeout) {
        if (timeout < -1)
            throw new ArgumentOutOfRangeException("timeout");
        try {
            if (timeout == -1)
                // -1 waits indefinitely, which Thread.join does for 0.
                timeout = 0;
            else if (timeout == 0)
                timeout = 1;
            state |= 0x20;
            thread.join(timeout);
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
        return !thread.isAlive();
    }

    /**
     * The span is truncated to whole milliseconds, so 2.7 ms becomes 2, and values below 0 or
     * above Integer.MAX_VALUE are rejected. Returns true when the thread has ended.
     */
    public boolean joinTimeSpan(TimeSpan timeout) {
        try {
            long result = (long) timeout.getTotalMilliseconds();
            if (result < 0 || result > Integer.MAX_VALUE)
                throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
            state |= 0x20;
            thread.join(result);
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException();
        }
        return !thread.isAlive();
    }

    /**
     * Acts only on a live thread with flag 0x40 set. The XOR clears that flag only if the thread
     * is still alive after resuming.
     */
    @Deprecated
    public void resume() {
        try {
            if (thread.isAlive() && ((state & 0x40) == 64)) {
                thread.resume();
                if (thread.isAlive())
                    state ^= 0x40;
            } else
                throw new ThreadStateException("The thread has not been started, is dead, or is not in the suspended state.");
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }
    }

    /**
     * Sleeps the calling thread, whatever wrapper the call is made through; -1 sleeps for
     * Long.MAX_VALUE ms. Flag 0x20 is set on current()'s wrapper for the duration and toggled back
     * after a normal wake-up.
     */
    public static void sleep(int timeout) {
        if (timeout < -1)
            throw new ArgumentOutOfRangeException("timeout");
        try {
            current().state |= 0x20;
            if (timeout == -1)
                Thread.sleep(Long.MAX_VALUE);
            else
                Thread.sleep(timeout);
            current().state ^= 0x20;
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Uses the same range rule as joinTimeSpan: milliseconds are truncated and must lie between 0
     * and Integer.MAX_VALUE.
     */
    public static void sleepFor(TimeSpan timeout) {
        try {
            long result = (long) timeout.getTotalMilliseconds();
            if (result < 0 || result > Integer.MAX_VALUE)
                throw new ArgumentOutOfRangeException("timeout", "timeout out of range");
            current().state |= 0x20;
            Thread.sleep(result);
            current().state ^= 0x20;
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }

    /**
     * Refuses aborted or running threads, then starts the thread and resets state to 0. This
     * clears the unstarted flag 8, so getThreadState reports 16 once the thread dies. Calling
     * start again after the thread has ended makes Thread.start throw IllegalThreadStateException,
     * which is rethrown as ThreadStateException.
     */
    public void start() {
        try {
            if (aborted)
                throw new ThreadStateException("Thread was aborted");
            if (thread.isAlive())
                throw new ThreadStateException();

            thread.checkAccess();
            thread.start();
            state = 0;

        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * Rejects wrappers built from VoidThreadStart and stores the argument for the
     * ObjectThreadStart runnable, then starts the thread like start(). An aborted wrapper returns
     * without starting.
     */
    @SuppressWarnings({"deprecation", "UnusedDeclaration"})
    public void start(Object parameter) {
        if (startDelegate instanceof VoidThreadStart)
            throw new InvalidOperationException("The thread was created with a ThreadStart delegate that does not accept a parameter.");
        this.parameter = parameter;

        try {
            if (!aborted) {

                if (thread.isAlive())
                    throw new ThreadStateException();

                thread.checkAccess();
                thread.start();
                state = 0;
            }
        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    /**
     * State is 2 while Thread.suspend runs and 64 (flag 0x40) afterwards; resume and abort test
     * for that flag.
     */
    @Deprecated
    public void suspend() {
        try {
            state = 2;
            thread.suspend(); // security access checking
            state = 64;
        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        }
    }

    /**
     * Also sets the JVM-wide default Locale, so every thread sees the change, not only this one.
     */
    public void setCulture(com.aspose.omr.calendar.CallingConventionFlags value) {
        if (value == null)
            throw new ArgumentNullException("value");

        this.culture = value;
        Locale.setDefault(com.aspose.omr.calendar.CallingConventionFlags.toLocale(value));
    }

    public com.aspose.omr.calendar.CallingConventionFlags getCulture() {
        // Rebuilt from Locale.getDefault() when unset or when it no longer matches the current
        // culture.
        if (this.culture == null
                || !ObjectHelper.equals(com.aspose.omr.calendar.CallingConventionFlags.toLocale(this.culture), Locale.getDefault()))
            this.culture = com.aspose.omr.calendar.CallingConventionFlags.fromCulture(Locale.getDefault());

        return this.culture;
    }

    public void setUiCulture(com.aspose.omr.calendar.CallingConventionFlags value) {
        if (value == null)
            throw new ArgumentNullException("value");
        this.uiCulture = value;
    }

    /**
     * Filled lazily from CallingConventionFlags.currentUi() on the first read.
     */
    public com.aspose.omr.calendar.CallingConventionFlags getUiCulture() {
        if (this.uiCulture == null)
            this.uiCulture = com.aspose.omr.calendar.CallingConventionFlags.currentUi();
        return this.uiCulture;
    }

    /**
     * Lazily creates the calling thread's ExecutionContext2 and stores it in localDataSlot, so
     * repeated calls on one thread get the same object.
     */
    @ReliabilityContract(consistency = 3, guarantee = 1)
    public ExecutionContext2 getLocalData() {
        ExecutionContext2 local = ManagedThread.localDataSlot.get();
        if (local == null) {
            local = new ExecutionContext2();
            ManagedThread.localDataSlot.set(local);
        }
        return local;
    }

    /**
     * Returns the context's copy() when a context is present and non-empty, and null when it is
     * missing or empty.
     */
    @Deprecated
    public CompressedStack getLogicalCallContext() {
       CompressedStack logicalCallContext =  this.getLocalData().getStack().getContext();
       if (logicalCallContext != null && !logicalCallContext.isEmpty())
           return logicalCallContext.copy();
       else
           return null;

    }

    @Deprecated
    public void setLogicalCallContext(CompressedStack c) {
        ExecutionContext2 localData = this.getLocalData();
        localData.getStack().setContext(c);
    }

    @Deprecated
    public int getApartmentState() {
        return apartmentState;
    }

    @Deprecated
    public void setApartmentState(int value) {
        if (value < 0 || value > 2)
            throw new ArgumentException("value");
        apartmentState = value;
    }

    /**
     * Unlike Thread.isAlive, this reports false for a running thread whose interrupt flag is set.
     */
    public boolean isAlive() {
        return (thread.isAlive() && !thread.isInterrupted());
    }

    /**
     * Throws ThreadStateException while getThreadState has bit 16 set, which covers finished
     * threads and any thread after interrupt(). Otherwise it reports the daemon flag.
     */
    public boolean isBackground() {
        if ((getThreadState() & 0x00000010) != 0x00000010)
            return thread.isDaemon();
        else
            throw new ThreadStateException();
    }

    /**
     * Keeps bit 4 in step with the daemon flag. The test before the XOR matters because XOR on a
     * clear bit would set it. Thread.setDaemon throws once the thread is running, and that error
     * surfaces as ThreadStateException.
     */
    public void setBackground(boolean value) {
        try {
            thread.setDaemon(value);
            if (value)
                state |= 4;
            else
                if ((state & 4) == 4)
                    state ^= 4;

        } catch (SecurityException e) {
            throw new PermissionException(e.getMessage());
        } catch (IllegalThreadStateException e) {
            throw new ThreadStateException(e.getMessage());
        }
    }

    public boolean isThreadPoolThread() {
        return false;
    }


    public long getManagedThreadId() {
        return thread.getId();
    }

    public String getName() {
        return name;
    }

    /**
     * Can be called only once per wrapper. A null value clears the stored name but leaves the Java
     * thread's name unchanged.
     */
    public void setName(String value) {
        if (nameSet) {
            throw new InvalidOperationException("This property has already been set and cannot be modified.");
        }
        if (value != null) {
            thread.setName(value);
        }
        name = value;
        nameSet = true;
    }

    /**
     * Maps Java priorities 1 to 10 in pairs onto levels 0 to 4: 1 and 2 give 0, 3 and 4 give 1, 5
     * and 6 give 2, 7 and 8 give 3, and 9 and 10 give 4. For example, the default priority 5 gives
     * level 2.
     */
    public int getPriorityLevel() {
        switch (thread.getPriority()) {
            case Thread.MIN_PRIORITY:
            case Thread.MIN_PRIORITY + 1:
                return 0;
            case 3:
            case 4:
                return 1;
            case 7:
            case 8:
                return 3;
            case Thread.MAX_PRIORITY - 1:
            case Thread.MAX_PRIORITY:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * The inverse of getPriorityLevel: level n sets Java priority 2 + 2n. So 0 gives 2 and 4 gives
     * 10, and each maps back to n.
     */
    public void setPriorityLevel(int value) {
        if (value < 0 || value > 4) {
            throw new ArgumentException("value");
        }
        thread.setPriority(2 + (value * 2));
    }

    /**
     * A thread that is not alive reports 16 if its interrupt flag is set or if it was started,
     * since start clears flag 8. An unstarted wrapper keeps its stored state, initially 8. A live
     * thread returns the stored flags unchanged.
     */
    public int getThreadState() {
        if (!thread.isAlive()) {
            if (thread.isInterrupted()) {
                return 16;
            } else {
                if ((state & 8) != 8) {
                    return 16;
                }
            }
        }

        return state;
    }

    @Override
    public void invokeValues(long[] data) {

    }

    @Override
    public void invokeArrays(@Marshaled TypeHandle[] args, NativePointer tag, long data1, long data2,
                             NativePointer data3) {

    }

    @Override
    public void invokeSimple(long data1, long data2, NativePointer data3) {

    }

    @Override
    public void invokeExtended(long data1, @Marshaled TypeHandle[] args, long data2, short data3, NativePointer data4,
                               NativePointer data5, NativePointer data6, NativePointer data7) {

    }
}
