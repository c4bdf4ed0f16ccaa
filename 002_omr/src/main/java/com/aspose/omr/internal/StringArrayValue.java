/*
 * Holds a string array and compares by identity: two holders are equal only when they hold the
 * same array object, and hashCode is the array's identity hash. Equal contents in different arrays
 * therefore do not match. copy, clone and produce return a new holder sharing the same array.
 */
package com.aspose.omr.internal;

class StringArrayValue extends TypedSlot
{
  private String[] values;

  public StringArrayValue()
  {
  }


  public StringArrayValue(String[] values)
  {
    this.values = values;
  }


  public String[] getValues()
  {
    return values;
  }


  public static boolean sameValues(StringArrayValue thisObj, StringArrayValue thatObj)
  {
    return thisObj.getValues() == thatObj.getValues();
  }


  public boolean equals(Object thatObj)
  {
    if (thatObj instanceof StringArrayValue)
    {
      return sameValues((com.aspose.omr.internal.StringArrayValue) thatObj, this);
    }
    return false;
  }


  public int hashCode()
  {
    return values.hashCode();
  }


  public void copyInto(StringArrayValue copy)
  {
    copy.values = this.values;
  }


  public StringArrayValue copy()
  {
    final com.aspose.omr.internal.StringArrayValue copy = new com.aspose.omr.internal.StringArrayValue();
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
