package com.aspose.omr.parallel;

public class Slot
{
	/**
	 * Shared by all slots of one run so jobs can synchronize on it; index runs from 0 to count-1.
	 */
	public final Object _lock;
	public int _index;
	public int _count;

	public Slot(Object lock, int index, int count)
	{
		_lock  = lock;
		_index = index;
		_count = count;
	}
}
