/*
 * Holds one string; equals delegates to StringUtils.areEqual and hashCode uses String.hashCode.
 * copy, clone and produce each return a new holder with the same string reference, and copyInto
 * overwrites the target's value.
 */
package com.aspose.omr.internal;

class StringValue extends TypedSlot
{
  private String value;

  public StringValue()
  {
  }


  public StringValue(String value)
  {
    this.value = value;
  }


  public String getValue()
  {
    return value;
  }


  public static boolean sameValue(StringValue thisObj, StringValue thatObj)
  {
    return StringUtils.areEqual(thisObj.getValue(), thatObj.getValue());
  }


  public boolean equals(Object thatObj)
  {
    if (thatObj instanceof StringValue)
    {
      return sameValue((com.aspose.omr.internal.StringValue) thatObj, this);
    }
    return false;
  }


  public int hashCode()
  {
    // Requires a value to be set; the no-argument constructor leaves it null.
    return value.hashCode();
  }


  public void copyInto(StringValue copy)
  {
    copy.value = this.value;
  }


  public StringValue copy()
  {
    final com.aspose.omr.internal.StringValue copy = new com.aspose.omr.internal.StringValue();
    this.copyInto(copy);
    return copy;
  }

  public Object clone()
  {
    return this.copy();
  }

  public Object produce()
  {
    return this.copy();
  }
}
