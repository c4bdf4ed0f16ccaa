package com.aspose.omr.icc2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Define entry of ICC tag.
 */
class TagEntry extends AbstractWrapper {
  /**
   * Plain value fields, so copies share nothing with their source.
   */
  public int signature;
  public long offset;
  public long size;

  // void constructor for default instantiation
  public TagEntry() {
  }

  @Override
  public String toString() {
    msStringBuilder builder = new msStringBuilder();
    builder.appendFormat("[TagSignature={0};", new Object[] { EnumHelper.getName(TagSignature.class, signature) });
    builder.appendFormat(" Offset={0};", new Object[] { offset });
    builder.appendFormat(" Size={0}]", new Object[] { size });

    return builder.toString();
  }

  /**
   * All three fields are primitives, so changes to the source after copying never reach the
   * target.
   */
  public void copyTo(TagEntry copyInstance) {
    TagEntry target = copyInstance == null ? new TagEntry() : copyInstance;
    target.signature = this.signature;
    target.offset = this.offset;
    target.size = this.size;
  }

  // Simple copy for value fields
  public TagEntry copy() {
    final TagEntry copy = new TagEntry();
    copyTo(copy);
    return copy;
  }

  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Compares this instance with another TagEntry
   * 
   * @param other The other instance.
   * @return Returns True if equals.
   */
  private boolean matches(TagEntry other) {
    return (other.signature) == (this.signature)
        && (other.offset) == (this.offset)
        && (other.size) == (this.size);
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

    if (!(obj instanceof TagEntry))
      return false;

    return matches((TagEntry) obj);
  }

  /**
   * Check the Object is Equal.
   * 
   * @param a The another object
   * @param b The another object
   * 
   * @return True , If the object is Equal
   */
  public static boolean isEqual(TagEntry a, TagEntry b) {
    // a must not be null; a null b gives false.
    return a.equals(b);
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object destObj) {
    // destObj must be a TagEntry or the cast throws ClassCastException.
    copyTo((TagEntry) destObj);
  }
}
