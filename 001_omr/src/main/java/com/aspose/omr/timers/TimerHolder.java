/*
 * Event arguments holding a timestamp, copied from the given ticks into a DateTimeTicks the holder
 * owns.
 */
package com.aspose.omr.timers;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.EventArgsBase;

public class TimerHolder extends EventArgsBase {

	private DateTimeTicks timer = new DateTimeTicks();

	public TimerHolder(DateTimeTicks timerTicks) {
		timerTicks.copyTo(this.timer);
	}

	public DateTimeTicks getTimer() {
		return timer;
	}

}
