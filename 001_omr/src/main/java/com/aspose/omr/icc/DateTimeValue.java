/*
 * Mutable holder for a date and time as six public int fields, with copying, cloning and
 * field-by-field equality. copy, clone and Clone all return a new instance filled by copyTo, while
 * CloneTo copies into an existing one. No field is range-checked.
 */
package com.aspose.omr.icc;

class DateTimeValue extends com.aspose.omr.flags.AbstractWrapper {
    public int year;

    public int month;

    public int day;

    public int hours;

    public int minutes;

    public int seconds;


    public DateTimeValue() {
    }

    @Override
    public String toString() {
        // Builds a bracketed one-line form naming all six fields with their values.
        com.aspose.omr.System.Text.msStringBuilder s = new com.aspose.omr.System.Text.msStringBuilder();
        s.appendFormat("[Year={0};", com.aspose.omr.flags.TypeUtil.boxInt(this.year));
        s.appendFormat(" Month={0};", com.aspose.omr.flags.TypeUtil.boxInt(this.month));
        s.appendFormat(" Day={0};", com.aspose.omr.flags.TypeUtil.boxInt(this.day));
        s.appendFormat(" Hours={0};", com.aspose.omr.flags.TypeUtil.boxInt(this.hours));
        s.appendFormat(" Minutes={0}", com.aspose.omr.flags.TypeUtil.boxInt(this.minutes));
        s.appendFormat(" Seconds={0}]", com.aspose.omr.flags.TypeUtil.boxInt(this.seconds));
        return s.toString();
    }

    public void copyTo(DateTimeValue target) {
        if (target == null) {
            target = new DateTimeValue();
        }

        target.year = this.year;
        target.month = this.month;
        target.day = this.day;
        target.hours = this.hours;
        target.minutes = this.minutes;
        target.seconds = this.seconds;  
    }

    public DateTimeValue copy() {
        // A fresh instance is passed, so copyTo always receives a non-null target here.
        DateTimeValue retval = new DateTimeValue();
        copyTo(retval);
        return retval; 
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesFields(DateTimeValue other) {
        return (other.year == this.year) && (other.month == this.month) && (other.day == this.day)
            && (other.hours == this.hours) && (other.minutes == this.minutes) && (other.seconds == this.seconds);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and same-instance checks run before the type test, and then all six fields must
        // match exactly.
        if (com.aspose.omr.System.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (com.aspose.omr.System.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof DateTimeValue)) {
            return false;
        }

        return this.matchesFields((DateTimeValue)obj);
    }

    
    public static boolean isEqualTo(DateTimeValue lhs, DateTimeValue rhs) {
        // lhs must not be null because equals is called on it; a null rhs gives false.
        return lhs.equals(rhs);
    }

    @Override
    public Object Clone() {
        
        return this.copy();
    }


    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException if target is not a DateTimeValue.
        this.copyTo((DateTimeValue)target);
    }
}
