package com.aspose.omr.budget;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.threading.ManagedThread;
import com.aspose.omr.threading.VoidThreadStart;

/**
 * Computes time in ticks since the class first instanciates to the moment .updateTicks() is called.
 */
class TickCounter
{
	/**
	 * This is the single shared counter; the constructor is private.
	 */
	public static TickCounter instance = new TickCounter();
	public long ticks = 0;
	private DateTimeTicks timer = DateTimeTicks.now().copy();
	private TickThread ticker = null;
	private Object lock = new Object();
	private int depth = 0;
	/**
	 * Increases the reference count and starts up a single tick thread if none is running.
	 */
	public void acquire()
	{
		synchronized (lock)
		{
			depth++;
			// Only one polling thread runs, however many holders have acquired the counter.
			if (null == ticker)
			{
				ticker = new TickThread(this);
			}
			
			this.updateTicks();
		}
	}
	/**
	 * Decreases the reference count and shuts down the tick thread on the last release.
	 */
	public void release()
	{
		synchronized (lock)
		{
			depth--;
			// Extra releases are clamped to zero so a later acquire still starts the thread.
			if (depth < 0)
			{
				//Keep our ticks sane in case they do more releases than acquires.
				depth = 0;
			}
			//Last release.
			if (0 == depth && null != ticker)
			{
				// stop only clears the flag; the thread may still run one more update before its
				// loop exits.
				ticker.stop();
				ticker = null;
			}
			
			this.updateTicks();
		}
	}
	public void updateTicks()
	{
		try
		{
			this.ticks = DateTimeTicks.now().getTicks() / 10000 - this.timer.getTicks() / 10000;
		}
		catch (RuntimeException ex)
		{
		}
	}
	/**
	 * Constructor
	 */
	private TickCounter()
	{
		// The timer is reset at construction, so ticks count from the moment the instance was
		// created.
		DateTimeTicks.now().copyTo(this.timer);
		this.updateTicks();
	}
	/**
	 * Tiny monitor representing a ticking cursor.
	 */
	private static class TickThread
	{
		private TickCounter owner;
		private ManagedThread worker;
		/**
		 * volatile lets the polling thread see a stop() made from another thread.
		 */
		private volatile boolean running = true;
		
		public TickThread(TickCounter counter)
		{
			this.owner = counter;
			this.worker = new ManagedThread(new VoidThreadStart()
			{
				@Override
				public void invoke()
				{
					pollLoop();
				}
			});
			this.worker.start();
		}
		/**
		 * 
		 * Signals the polling loop to stop.
		 */
		public void stop()
		{
			this.running = false;
		}
		/**
		 * Does not get off this monitor until stopped.
		 */
		private void pollLoop()
		{
			while (this.running)
			{
				this.owner.updateTicks();
				// ticks is refreshed about every 10 ms, so readers between updates see a value up
				// to that old.
				ManagedThread.sleep(10);
			}
		}
	}
}
