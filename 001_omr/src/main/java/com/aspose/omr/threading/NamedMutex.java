/*
 * Reentrant lock with per-thread hold counts, guarded by lockObject, plus a class-wide registry so
 * that instances created with the same name are shared. waitOne either takes the lock or adds to
 * the caller's count, blocking while another thread holds it. consumeSignal removes one count and
 * wakes a waiter once the lock is free. Each waitOne therefore needs a matching consumeSignal on
 * the same thread.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.RecordBase;
import com.aspose.omr.System.StringHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedMutex
    extends WaitHandle {
	private boolean isShared = false;
	private String name = null;
	private Thread owner;
	/**
	 * Maps names to instances; entries are added by register and never removed in this class.
	 */
	private static HashMap<String, NamedMutex> registry = new HashMap<String, NamedMutex>();
	private boolean locked = false;
	private Object lockObject = new Object();
	/**
	 * Per-thread count of outstanding acquisitions; a thread with no entry holds nothing.
	 */
	private HashMap<Thread, AtomicInteger> holdCounts = new HashMap<Thread, AtomicInteger>();

	public NamedMutex() {
		this(false);
	}

	/**
	 * With true, the constructing thread starts as owner with a count of 1, so it must call
	 * consumeSignal once before any other thread can acquire the lock.
	 */
	public NamedMutex(boolean value) {
		isShared = value;
		owner = Thread.currentThread();
		if (value) {
			holdCounts.put(owner, new AtomicInteger(1));
			locked = true;
		}
	}

	public static NamedMutex create(boolean isOwned, String strName) {
		boolean wrapper = new boolean[]{false}[0];
		return createWithFlag(isOwned, strName, new boolean[] {wrapper});
	}
	
	/**
	 * Runs under the class lock, so the lookup and registration of a name cannot interleave with
	 * another creation. A name that already exists returns the registered instance with
	 * createdNew[0] set to false and ignores isOwned. A null or empty name always builds a fresh,
	 * unregistered mutex.
	 */
	public synchronized static NamedMutex createWithFlag(boolean isOwned, String strName, boolean[] createdNew) {
		NamedMutex mutex = null;
		if (strName != null && strName.length() > 260) 
		{
			throw new ArgumentException("Name is longer than 260 characters.");
		}
		if (!StringHelper.isNullOrEmpty(strName)) 
		{
			mutex = lookup(strName);
			if (mutex != null) 
			{
				createdNew[0] = false;
				return mutex;
			}
			mutex = new NamedMutex(isOwned);
			mutex.name = strName;
			register(mutex);
			createdNew[0] = true;
		}
		else 
		{
			mutex = new NamedMutex(isOwned);
			createdNew[0] = true;
		}
		return mutex;
	}

	private synchronized static void register(NamedMutex mutex)
	{
		if (mutex != null && StringHelper.isNullOrEmpty(mutex.name) == false && registry.containsKey(mutex.name) == false)
		{
			registry.put(mutex.name, mutex);
		}
	}

	private synchronized static NamedMutex lookup(String name)
	{
		NamedMutex mutex = null;
		if (!StringHelper.isNullOrEmpty(name))
		{
			mutex = registry.get(name);
		}
		return mutex;
	}

    public void consumeSignal() {
		synchronized (this.lockObject) {
			Thread currentThread = Thread.currentThread();
			if (this.holdCounts.containsKey(currentThread) == false) {
				throw new RecordBase();
			}
			AtomicInteger atomicInteger = this.holdCounts.get(currentThread);
			if (this.locked == false) {
				throw new RecordBase();
			}
			if (atomicInteger.get() <= 0) {
				throw new RecordBase();
			}
			atomicInteger.decrementAndGet();
			if (atomicInteger.get() == 0) {
				this.holdCounts.remove(currentThread);
			}
			// The lock is released only when this thread's count reaches zero. For example, two
			// waitOne calls followed by one consumeSignal leave a count of 1, and the lock stays
			// held.
			this.locked = atomicInteger.get() > 0;
			if (this.locked == false) {
				this.lockObject.notify();
			}
		}
	}

	/**
	 * Rejects null, empty and over-260-character names, and throws HandleNotFoundException when no
	 * instance is registered under the name.
	 */
	public static NamedMutex getExisting(String name) {
		NamedMutex mutex = null;
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (name.length() == 0 || name.length() > 260)
		{
			throw new ArgumentException("name");
		}

		mutex = lookup(name);

		if (mutex == null)
		{
			throw new HandleNotFoundException();
		}

		return mutex;
	}

	public boolean isLocked() {
		boolean result = false;
		synchronized (lockObject) {
			result = locked;
		}
		return result;
	}

	/**
	 * If the caller already owns the lock, only its count grows, so nested calls on the same
	 * thread do not block.
	 */
	@Override
    public boolean waitOne() {
		synchronized (lockObject) {
			Thread currentThread = Thread.currentThread();
			if ((holdCounts.containsKey(currentThread))) {
				AtomicInteger atomicInteger = holdCounts.get(currentThread);
				atomicInteger.incrementAndGet();
				if ((locked)) {
					if ((owner != currentThread)) {
						try {
							while (locked) {
								lockObject.wait();
							}
							locked = true;
							owner = currentThread;
						} catch (InterruptedException e) {
							throw new ThreadInterruptedException(e.getMessage());
						}
					}
				} else {
					locked = true;
					owner = currentThread;
				}
			} else {
				holdCounts.put(currentThread, new AtomicInteger(1));
				if ((locked)) {
					try {
						while (locked) {
							lockObject.wait();
						}
						locked = true;
						owner = currentThread;
					} catch (InterruptedException e) {
						throw new ThreadInterruptedException(e.getMessage());
					}
				} else {
					locked = true;
					owner = currentThread;
				}
			}	
		}
		return true;
	}
}
