/*
 * Gives a SlotAction its index among count slots and a lock shared across one run.
 */
package com.aspose.omr.parallel;

public class Slot
{
	public final Object lock;
	public int index;
	public int count;

	public Slot(Object lock, int index, int count)
	{
		this.lock = lock;
		this.index = index;
		this.count = count;
	}
}
