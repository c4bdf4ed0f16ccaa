/*
 * Holds a start moment, an end moment and a TimeSpan step, each required to be non-null and read
 * back through getters.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.TimeSpan;

public class DateRange {
    private DateTimeTicks start;
    private DateTimeTicks end;
    TimeSpan delta;

    /**
     * Arguments are checked in order, so the first null one is named in the NullPointerException;
     * start is not checked against end.
     */
    public DateRange(DateTimeTicks start, DateTimeTicks end, TimeSpan delta) {
        if (start == null) {
            throw new NullPointerException("'start' was null.");
        }
        if (end == null) {
            throw new NullPointerException("'end' was null.");
        }
        if (delta == null) {
            throw new NullPointerException("'delta' was null.");
        }
        this.start = start;
        this.end = end;
        this.delta = delta;
    } // DateRange()

    public DateTimeTicks getStart() {
        return start;
    }

    public DateTimeTicks getEnd() {
        return end;
    }

    public TimeSpan getDelta() {
        return delta;
    }

} // class DateRange
