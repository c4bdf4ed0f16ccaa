package com.aspose.omr.budget;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.barcode6.RecognitionAbortedException;

/**
 * Monitor starting to count ticks when constructed. Cancellation is signaled when given time span is elapsed.
 */
public class TimeBudget implements IDisposable, Tickable, CancelCheck
{
	protected volatile boolean cancelled = false;
	protected long startTicks;
	protected long budgetTicks;
	protected boolean disposed = false;
	/**
	 * 
	 * Records the current tick count as the start and keeps the given budget.
	 * 
	 * @param ticks Ticks budget.
	 */
	public TimeBudget(int ticks)
	{
		// A budget of zero or less means no time limit. The ticker is never acquired, and only
		// onTick can cancel.
		budgetTicks = ticks;
		TickCounter.instance.updateTicks();
		startTicks = TickCounter.instance.ticks;
		//Start ticking only when a budget is given.
		if (0 < budgetTicks)
		{
			TickCounter.instance.acquire();
		}
	}
	/**
	 * Signals cancellation.
	 */
	@Override
	public void onTick()
	{
		this.cancelled = true;
	}
	/**
	 * 
	 * Handles cancel check actuation.
	 * 
	 * @param allowThrow 
	 * 
	 * @return boolean 
	 * 
	 * If canceled throws a RecognitionAbortedException if given function allowThrow.
	 * Optionally tells callers if time budget is running out or not otherwise.
	 */
	@Override
	public boolean checkCancelled(boolean allowThrow)
	{
		boolean eligible = this.cancelled;
		if (0 < budgetTicks)
		{
			// This relies on the shared ticker keeping ticks current; elapsed time is measured in
			// the same unit.
			long tally = TickCounter.instance.ticks - startTicks;
			eligible = budgetTicks <= tally || eligible;
		}
		if (eligible && allowThrow)
		{
			// ticks is refreshed first so the exception reports an up-to-date elapsed count.
			TickCounter.instance.updateTicks();
			long counter = TickCounter.instance.ticks - startTicks;
			throw new RecognitionAbortedException((int)counter);
		}
		return eligible;
	}
	/**
	 * Disposes cancellation monitoring of this instance.
	 */
	@Override
	public void dispose()
	{
		if (!disposed)
		{
			disposed = true;
			// This release matches the acquire made only for a positive budget. The disposed flag
			// prevents a second release.
			if (0 < budgetTicks)
			{
				TickCounter.instance.release();
			}
		}
	}
}
