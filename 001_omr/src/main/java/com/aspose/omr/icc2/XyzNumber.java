package com.aspose.omr.icc2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Represent value type of X Y Z numbers.
 */
public class XyzNumber extends AbstractWrapper {
  /**
   * Represent X value.
   */
  public float xValue;

  /**
   * Represent Y value.
   */
  public float yValue;

  /**
   * Represent Z value.
   */
  public float zValue;

  /**
   * Compares two XyzNumber values field by field.
   * 
   * @param a The first instance.
   * @param b The second instance.
   * @return Returns True if equals.
   */
  public static boolean areEqual(XyzNumber a, XyzNumber b) {
    // Exact float comparison: NaN never equals itself, so a value holding NaN is unequal even to
    // its own copy, and 0.0f equals -0.0f. Both arguments must be non-null.
    return (a.xValue) == (b.xValue)
        && (a.yValue) == (b.yValue)
        && (a.zValue) == (b.zValue);
  }

  public static boolean areNotEqual(XyzNumber a, XyzNumber b) {
    return !areEqual(a, b);
  }

  @Override
  public boolean equals(Object obj) {
    if (TypeUtil.isInstanceOf(obj, XyzNumber.class)) {
      return areEqual(TypeUtil.cast(obj, XyzNumber.class), this);
    } else {
      return false;
    }

  }

  @Override
  public int hashCode() {
    // Adding 0.0f maps -0.0f to 0.0f so values equal under == share a hash code.
    int result = Float.floatToIntBits(this.xValue + 0.0f);
    result = 31 * result + Float.floatToIntBits(this.yValue + 0.0f);
    result = 31 * result + Float.floatToIntBits(this.zValue + 0.0f);
    return result;
  }

  @Override
  public String toString() {
    msStringBuilder builder = new msStringBuilder();
    // F4 fixes four decimal places, e.g. 0.5 prints as 0.5000.
    builder.appendFormat("[X={0:F4};", new Object[] { this.xValue });
    builder.appendFormat(" Y={0:F4};", new Object[] { this.yValue });
    builder.appendFormat(" Z={0:F4}]", new Object[] { this.zValue });

    return builder.toString();
  }

  public void copyTo(XyzNumber copyInstance) {
    XyzNumber target = copyInstance == null ? new XyzNumber() : copyInstance;
    target.xValue = this.xValue;
    target.yValue = this.yValue;
    target.zValue = this.zValue;
  }

  public XyzNumber copy() {
    final XyzNumber copy = new XyzNumber();
    copyTo(copy);
    return copy;
  }

  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Check the Object is Equal.
   * 
   * @param a The another object
   * @param b The another object
   * 
   * @return True , If the object is Equal
   */
  public static boolean isEqual(XyzNumber a, XyzNumber b) {
    // a must not be null; a b that is not an XyzNumber gives false.
    return a.equals(b);
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object destObj) {
    // destObj must be an XyzNumber or the cast throws ClassCastException.
    copyTo((XyzNumber) destObj);
  }
}
