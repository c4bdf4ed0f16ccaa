/*
 * Fans one call out to every callback in the owning UniqueItemList, passing the same sender and
 * arguments. An exception from one item skips the items after it.
 */
package com.aspose.omr.timers;

import com.aspose.omr.flags.UniqueItemList;

class TimerListener extends TimerCallback {

	final UniqueItemList<TimerCallback> owner;

	TimerListener(UniqueItemList<TimerCallback> owner)
	{
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, TimerHolder args) {
		for (TimerCallback item : owner.items)
			item.invoke(sender, args);
	}

}
