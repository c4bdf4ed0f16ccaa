/*
 * A job that runs once per slot and uses the slot's index and count to split its work.
 */
package com.aspose.omr.parallel;

public interface SlotAction
{
	void run(Slot slot);
}
