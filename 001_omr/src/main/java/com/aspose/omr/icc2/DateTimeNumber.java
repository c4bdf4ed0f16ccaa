package com.aspose.omr.icc2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Represent value type of date and time numbers.
 */
class DateTimeNumber extends AbstractWrapper {
  /**
   * Fields are stored as given with no range check, so a month of 13 or hours of 25 is kept and
   * compared like any other value.
   */
  public int year;
  public int month;
  public int day;
  public int hours;
  public int minutes;
  public int seconds;

  // void constructor for default instantiation
  public DateTimeNumber() {
  }

  @Override
  public String toString() {
    msStringBuilder builder = new msStringBuilder();
    builder.appendFormat("[Year={0};", new Object[] { this.year });
    builder.appendFormat(" Month={0};", new Object[] { this.month });
    builder.appendFormat(" Day={0};", new Object[] { this.day });
    builder.appendFormat(" Hours={0};", new Object[] { this.hours });
    builder.appendFormat(" Minutes={0}", new Object[] { this.minutes });
    builder.appendFormat(" Seconds={0}]", new Object[] { this.seconds });

    return builder.toString();
  }

  /**
   * All six fields are ints, so the copy shares nothing with the source.
   */
  public void copyTo(DateTimeNumber copyInstance) {
    DateTimeNumber target = copyInstance == null ? new DateTimeNumber() : copyInstance;
    target.year = this.year;
    target.month = this.month;
    target.day = this.day;
    target.hours = this.hours;
    target.minutes = this.minutes;
    target.seconds = this.seconds;
  }

  // Simple copy for value fields
  public DateTimeNumber copy() {
    final DateTimeNumber copy = new DateTimeNumber();
    copyTo(copy);
    return copy;
  }

  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Compares this instance with another DateTimeNumber
   * 
   * @param other The other instance.
   * @return Returns True if equals.
   */
  private boolean matches(DateTimeNumber other) {
    return (other.year) == (this.year)
        && (other.month) == (this.month)
        && (other.day) == (this.day)
        && (other.hours) == (this.hours)
        && (other.minutes) == (this.minutes)
        && (other.seconds) == (this.seconds);
  }

  /**
   * Indicates whether this instance and a specified object are equal.
   */
  @Override
  public boolean equals(Object obj) {
    // Checks run null, then same reference, then type, so the cast below cannot fail.
    if (ObjectHelper.referenceEquals(null, obj))
      return false;

    if (ObjectHelper.referenceEquals(this, obj))
      return true;

    if (!(obj instanceof DateTimeNumber))
      return false;

    return matches((DateTimeNumber) obj);
  }

  /**
   * Check the Object is Equal.
   * 
   * @param a The another object
   * @param b The another object
   * 
   * @return True , If the object is Equal
   */
  public static boolean isEqual(DateTimeNumber a, DateTimeNumber b) {
    // a must not be null; a null b gives false.
    return a.equals(b);
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object destObj) {
    // destObj must be a DateTimeNumber or the cast throws ClassCastException.
    copyTo((DateTimeNumber) destObj);
  }
}
