/*
 * Runs work on several threads and returns the exceptions thrown, after passing them through the
 * ErrorHandler. The work is either one SlotAction called once per slot or an array of
 * ValueActions. Each run becomes a Task. The calling thread claims and runs items itself, while
 * tryClaim hands further items to BackgroundTaskRunner. Dispatch is bounded by the task's thread
 * count and by a runner-wide budget kept in _activeCount through reserve and release. Tasks
 * waiting for budget sit in _pendingTasks. The caller blocks until every item has finished.
 */
package com.aspose.omr.parallel;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.ImageLoader;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.threading.AutoResetEvent;
import com.aspose.omr.threading.BackgroundTaskRunner;
import com.aspose.omr.threading.ObjectCallback;

public class ParallelRunner
{

	/**
	 * A shared instance whose limits come from ImageLoader defaults; Task.dispatchPending retries
	 * the pending tasks of this instance.
	 */
	public static ParallelRunner DEFAULT = new ParallelRunner(new ProcessorCountLimit(ImageLoader.getDefaults()),
			new PassThroughErrorHandler());
	protected final ConcurrencyLimit _concurrency;
	protected final ErrorHandler _errorHandler;
	protected final Object _taskLock = new Object();
	/**
	 * Counts background items currently reserved against getRemaining; it changes only under
	 * _taskLock.
	 */
	protected volatile int _activeCount = 0;
	protected final Object _queueLock = new Object();
	ObjectList<Task> _pendingTasks = new ObjectList<Task>();

	/**
	 * Grants up to count items without pushing _activeCount past getRemaining. With remaining 6,
	 * active 4 and count 5, it grants 2; with remaining 4 and active 4, it grants 0.
	 */
	protected int reserve(int count)
	{
		int remaining = _concurrency.getRemaining();
		synchronized (_taskLock)
		{
			if (remaining <= _activeCount)
			{
				return 0;
			}

			int toReserve = MathHelper.min(remaining - _activeCount, count);
			_activeCount += toReserve;
			return toReserve;
		}
	}

	protected void release(int count)
	{
		synchronized (_taskLock)
		{
			_activeCount -= count;
		}
	}

	/**
	 * Offers each pending task a chance to dispatch, in insertion order, and stops at the first
	 * task that gets no budget.
	 */
	protected void runPending()
	{
		synchronized (_queueLock)
		{
			for (int i = 0; i < _pendingTasks.size(); i++)
			{
				if (!_pendingTasks.get(i).tryClaim())
				{
					break;
				}
			}
		}
	}

	protected void addPending(Task t)
	{
		synchronized (_queueLock)
		{
			_pendingTasks.add(t);
		}
	}

	protected void removePending(Task t)
	{
		synchronized (_queueLock)
		{
			_pendingTasks.remove(t);
		}
	}

	/**
	 * Registers the task as pending, then loops: it claims the next index for this thread,
	 * dispatches more items to background threads, and runs the claimed item. It stops once all
	 * items have finished, or waits once on completion when all are claimed. Errors from this
	 * thread come before those recorded by background items.
	 */
	protected ObjectList<Exception> runTask(Task t)
	{
		ObjectList<Exception> errors = new ObjectList<Exception>();
		t.owner = this;
		addPending(t);
		while (true)
		{
			int index = -1;
			synchronized (t.lock)
			{
				if (t.claimed < t.getCount())
				{
					// items run on the calling thread count as finished when claimed
					index = t.claimed;
					t.claimed++;
					t.finished++;
				}
			}

			t.dispatchPending();
			if (0 <= index)
			{
				Exception e = t.runItem(index);
				if (null != e)
				{
					errors.add(e);
				}
			}

			AutoResetEvent waiter = null;
			synchronized (t.lock)
			{
				if (t.getCount() <= t.finished)
				{
					break;
				}

				// All items are claimed but some are still on background threads, so the caller
				// waits for the last ItemRunner to set completion.
				if (t.getCount() <= t.claimed)
				{
					waiter = t.completion;
				}
			}

			if (null != waiter)
			{
				waiter.waitOne();
				break;
			}
		}

		removePending(t);
		errors.addRange((Iterable<Exception>) t.errors);
		return errors;
	}

	/**
	 * Creates one slot per thread, all sharing one lock object. The job runs once for each slot,
	 * so it must split its work by slot index and count.
	 */
	protected ObjectList<Exception> runWithThreads(SlotAction job, int threads)
	{
		ObjectList<Exception> errors = new ObjectList<Exception>();
		if (threads < 1)
		{
			threads = 1;
		}

		SlotTask t = new SlotTask();
		t.threads = threads;
		t.job = job;
		t.slots = new Slot[threads];
		Object lock = new Object();
		for (int i = 0; i < t.slots.length; i++)
		{
			t.slots[i] = new Slot(lock, i, threads);
		}

		errors.addRange((Iterable<Exception>) runTask(t));
		return errors;
	}

	/**
	 * Runs the job once on the calling thread with slot 0 of 1 and catches its exception.
	 */
	protected ObjectList<Exception> runSingle(SlotAction job)
	{
		ObjectList<Exception> errors = new ObjectList<Exception>();
		Slot s = new Slot(new Object(), 0, 1);
		try
		{
			job.run(s);
		}
		catch (Exception e)
		{
			errors.addItem(e);
		}

		return errors;
	}

	protected ObjectList<Exception> runLimited(SlotAction job, int threads)
	{
		ObjectList<Exception> errors;
		if (1 < threads)
		{
			errors = runWithThreads(job, threads);
		}
		else
		{
			errors = runSingle(job);
		}

		return _errorHandler.process(errors);
	}

	protected ObjectList<Exception> runArrayWithThreads(ValueAction[] actions, int threads)
	{
		ObjectList<Exception> errors = new ObjectList<Exception>();
		if (threads < 1)
		{
			threads = 1;
		}

		if (actions.length <= 0)
		{
			return errors;
		}

		// Never uses more threads than actions: 3 actions with 8 threads use 3.
		if (actions.length < threads)
		{
			threads = actions.length;
		}

		ActionTask t = new ActionTask();
		t.actions = actions;
		t.threads = threads;
		errors.addRange((Iterable<Exception>) runTask(t));
		return errors;
	}

	/**
	 * The sequential fallback runs every action in order on the calling thread, continues past
	 * failures, and gives all actions one shared Holder.
	 */
	protected ObjectList<Exception> runArray(ValueAction[] actions)
	{
		ObjectList<Exception> errors = new ObjectList<Exception>();
		Holder h = new Holder(new Object());
		for (int i = 0; i < actions.length; i++)
		{
			try
			{
				actions[i].run(h);
			}
			catch (Exception e)
			{
				errors.addItem(e);
			}
		}

		return errors;
	}

	protected ObjectList<Exception> runArrayLimited(ValueAction[] actions, int threads)
	{
		ObjectList<Exception> errors;
		if (1 < threads && 1 < actions.length)
		{
			errors = runArrayWithThreads(actions, threads);
		}
		else
		{
			errors = runArray(actions);
		}

		return _errorHandler.process(errors);
	}

	public ParallelRunner(ConcurrencyLimit concurrency, ErrorHandler errorHandler)
	{
		_concurrency  = concurrency;
		_errorHandler = errorHandler;
	}

	public ObjectList<Exception> run(SlotAction job)
	{
		return runLimited(job, MathHelper.max(_concurrency.getLimit(), 1));
	}

	/**
	 * The effective limit is the smaller of limit and getLimit, and at least 1: limit 8 with
	 * getLimit 4 gives 4, and limit 0 gives 1.
	 */
	public ObjectList<Exception> runWithLimit(int limit, SlotAction job)
	{
		return runLimited(job, MathHelper.max(MathHelper.min(limit, _concurrency.getLimit()), 1));
	}

	public ObjectList<Exception> runAll(ValueAction... actions)
	{
		return runArrayLimited(actions, MathHelper.max(_concurrency.getLimit(), 1));
	}

	public ObjectList<Exception> runAllWithLimit(int limit, ValueAction... actions)
	{
		return runArrayLimited(actions, MathHelper.max(MathHelper.min(limit, _concurrency.getLimit()), 1));
	}

	protected static class ItemRunner
	{
		protected Task		 task;
		protected int		 index;
		protected ParallelRunner	 owner;

		public ItemRunner(ParallelRunner owner, Task task, int index)
		{
			this.owner = owner;
			this.task  = task;
			this.index = index;
		}

		/**
		 * Runs on a background thread. It records any error, counts the item as finished and
		 * returns its budget. On the last item it signals completion, then it dispatches more work
		 * now that budget is free.
		 */
		public void complete(Object is)
		{
			Exception e = this.task.runItem(this.index);
			synchronized (this.task.lock)
			{
				if (null != e)
				{
					this.task.errors.add(e);
				}

				this.task.finished++;
				this.task.owner.release(1);
				if (this.task.getCount() <= this.task.finished)
				{
					this.task.completion.set();
				}
			}

			this.task.dispatchPending();
		}
	}

	/**
	 * Tracks one run: claimed counts items handed out and finished counts items done, both guarded
	 * by lock. Completion fires when finished reaches getCount.
	 */
	protected static abstract class Task
	{
		public final Object		lock		= new Object();
		public final AutoResetEvent	completion	= new AutoResetEvent(false);
		public int			claimed		= 0;
		public int			finished	= 0;
		public ObjectList<Exception> errors		= new ObjectList<Exception>();
		public ParallelRunner	owner;
		public int			threads;

		public abstract int getCount();

		public abstract Exception runItem(int index);

		/**
		 * Unless this task just failed to get budget, the pending tasks of DEFAULT get a turn to
		 * dispatch.
		 */
		public void dispatchPending()
		{
			if (!this.tryClaim())
			{
				return;
			}

			ParallelRunner.DEFAULT.runPending();
		}

		/**
		 * Returns false only when the runner grants no budget. True means nothing is left to
		 * claim, the task is at its thread cap, or items were dispatched.
		 */
		public boolean tryClaim()
		{
			if (getCount() - this.claimed <= 0)
			{
				return true;
			}

			synchronized (this.lock)
			{
				int remaining = (getCount() - this.claimed);
				if (remaining <= 0)
				{
					return true;
				}

				// The calling thread runs one item, so background items stay below the task's thread count.
				int allowed = (this.threads - 1 - (this.claimed - this.finished));
				if (allowed <= 0)
				{
					return true;
				}

				// For example, threads 4, claimed 3 and finished 1 allow 4 - 1 - 2 = 1 more
				// background item.
				int reserved = (owner.reserve(MathHelper.min(remaining, allowed)));
				if (reserved <= 0)
				{
					return false;
				}

				for (int i = 0; i < reserved; i++)
				{
					this.dispatch(this.claimed);
					this.claimed++;
				}

				return true;
			}
		}

		protected void dispatch(int index)
		{
			ItemRunner runner = new ItemRunner(this.owner, this, index);
			BackgroundTaskRunner.enqueue(new ObjectCallback()
			{
				@Override
				public void invoke(Object is)
				{
					runner.complete(is);
				}
			}, runner);
		}
	}

	protected static class ActionTask extends Task
	{
		public ValueAction[] actions;
		public Holder		 holder = new Holder(new Object());

		@Override
		public int getCount()
		{
			return actions.length;
		}

		@Override
		public Exception runItem(int index)
		{
			Exception e = null;
			try
			{
				actions[index].run(this.holder);
			}
			catch (Exception ex)
			{
				e = ex;
			}

			return e;
		}
	}

	protected static class SlotTask extends Task
	{
		public SlotAction job;
		public Slot[]	slots;

		@Override
		public int getCount()
		{
			return slots.length;
		}

		@Override
		public Exception runItem(int index)
		{
			Exception e = null;
			try
			{
				job.run(slots[index]);
			}
			catch (Exception ex)
			{
				e = ex;
			}

			return e;
		}
	}
}
