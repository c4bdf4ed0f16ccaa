package com.aspose.omr.timers;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.FinalizerHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.threading.ObjectAction;
import com.aspose.omr.threading.PeriodicTimer;

/**
 * Generates an event after a set interval.
 */
public class IntervalTimer implements IDisposable {

	private double interval = 100;
	private boolean autoReset = true;
	private PeriodicTimer timerHandle;
	private final java.lang.Object lock = new java.lang.Object();
	
	TimerCallback listener;
	
	/**
	 * Occurs when the interval elapses.
	 */
	public final UniqueItemList<TimerCallback> elapsedEvent = new UniqueItemList<TimerCallback>() {{
		// Runs while the field is initialised, so listener is set before any constructor body. The
		// TimerListener dispatches to every callback in this list.
		listener = new TimerListener(this);
	}};
	
	public IntervalTimer() {
		this(TypeUtil.toDouble(Integer.valueOf(100), 9));
	}

	/**
	 * Initializes a new instance with the specified interval.
	 * 
	 * @param interval
	 *            Must not be greater than Int32.MaxValue.
	 */
	public IntervalTimer(double interval) {

		// Only the upper bound is checked here. setInterval rejects zero and negative values.
		if (interval > 0x7fffffff) // Int32.MaxValue
		{
			throw new ArgumentException(StringHelper.concat(new String[]{"Invalid value: ", DoubleHelper.toString(interval)}), "interval");
		}

		this.autoReset = true;
		this.setInterval(interval);
	}

	/**
	 * Gets a value indicating whether the timer should raise the elapsed
	 * event repeatedly (true) or only once (false).
	 * 
	 * @return true if the timer should raise the elapsed event repeatedly;
	 *         otherwise only once.
	 */
	public boolean isAutoReset() {
		return this.autoReset;
	}

	/**
	 * Setter for autoReset.
	 * 
	 * @param value
	 */
	public void setAutoReset(boolean value) {
		this.autoReset = value;
	}

	/**
	 * Gets a value indicating whether the timer is enabled.
	 */
	public boolean isEnabled() {
		synchronized (lock) {
			return timerHandle != null;
		}
	}

	/**
	 * Setter for enabled.
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		synchronized (lock) {
			// Does nothing when the state already matches, so calling start twice never creates a
			// second PeriodicTimer.
			if ((timerHandle != null) == enabled)
				return;

			if (enabled) {
				// The first tick comes after one interval. When autoReset is false the period is
				// 0, so the timer fires once.
				timerHandle = new PeriodicTimer(new ObjectAction() {
					@Override
					public void invoke(Object state) {
						IntervalTimer.handleTick(state);
					}
				}, this, TypeUtil.toLong(Double.valueOf(interval), 14), this.autoReset ? TypeUtil.toLong(Double.valueOf(interval), 14) : 0);

			} else {
				// Dispose before clearing, so the old timer stops instead of firing into a
				// disabled instance.
				timerHandle.dispose();
				timerHandle = null;
			}
		}
	}

	/**
	 * Gets the interval on which to raise events.
	 */
	public double getInterval() {
		return this.interval;
	}

	/**
	 * Setter for interval.
	 * 
	 * @param value
	 */
	public void setInterval(double value) {
		// Checked before taking the lock, so an invalid value leaves interval and a running timer
		// unchanged.
		if (value <= 0) {
			throw new ArgumentException(StringHelper.concat(new String[]{"Invalid value: ", DoubleHelper.toString(value)}));
		}

		synchronized (lock) {
			this.interval = value;

			// A running timer is rescheduled immediately. autoReset is read here, so setAutoReset
			// alone does not reschedule; it takes effect on the next enable or setInterval.
			if (this.timerHandle != null) {
				this.timerHandle.change(TypeUtil.toLong(Double.valueOf(this.interval), 14), this.autoReset ? TypeUtil.toLong(Double.valueOf(this.interval), 14) : 0);

			}
		}
	}

	public void resume() {

	}

	public void stop() {
		this.setEnabled(false);
	}

	public void pause() {

	}

	/**
	 * Starts raising the elapsed event by setting enabled to true.
	 */
	public void start() {
		this.setEnabled(true);
	}

	/**
	 * Stops raising the elapsed event by setting enabled to false.
	 */

	public void halt() {
		// Same as stop.
		this.setEnabled(false);
	}

	protected void disposeCore(boolean disposing) {
		if (disposing) {
			// Only an explicit dispose stops the timer. The finalizer path (disposing false)
			// leaves timerHandle alone.
			this.stop();
		}
	}

	@Override
	public void dispose() {
		this.disposeCore(true);
		// After an explicit dispose there is nothing left for the finalizer to do.
		FinalizerHelper.suppressFinalize(this);
	}

	protected void finalize() throws java.lang.Throwable {
		this.disposeCore(false);
		super.finalize();
	}

	/**
	 * Tick callback; state is the IntervalTimer passed when the PeriodicTimer was created.
	 */
	static void handleTick(java.lang.Object state) {
		IntervalTimer _this = (IntervalTimer) state;

		// Drops ticks that arrive after the timer was disabled.
		if (!_this.isEnabled())
			return;

		TimerCallback listener = _this.listener;

		// A one-shot timer is disabled before the listener runs, so the listener can call start
		// again to rearm it.
		if (!_this.autoReset) {
			_this.setEnabled(false);
		}

		if (listener == null)
			return;

		// Each tick carries the current local time.
		TimerHolder timerHolder = new TimerHolder(DateTimeTicks.getNow().toLocalTime());

		try {
			// A RuntimeException from a listener is swallowed so it never reaches the timer
			// thread; an Error still propagates.
			listener.invoke(_this, timerHolder);
		} catch (RuntimeException ignored) {
		}
	}
}
