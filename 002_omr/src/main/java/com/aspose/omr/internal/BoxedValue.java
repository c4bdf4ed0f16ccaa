/*
 * Holds one QName and compares by value: equals delegates to QName.areEqual and hashCode uses the
 * QName's own hash. copy, clone and produce each return a new holder that shares the same QName
 * reference.
 */
package com.aspose.omr.internal;

class BoxedValue extends TypedSlot
{
  private QName value;

  public BoxedValue()
  {
  }


  public BoxedValue(QName value)
  {
    this.value = value;
  }


  public QName getValue()
  {
    return value;
  }


  public static boolean sameValue(BoxedValue thisObj, BoxedValue thatObj)
  {
    return QName.areEqual(thisObj.getValue(), thatObj.getValue());
  }


  public boolean equals(Object thatObj)
  {
    if (thatObj instanceof BoxedValue)
    {
      return sameValue((com.aspose.omr.internal.BoxedValue) thatObj, this);
    }
    return false;
  }


  public int hashCode()
  {
    return value.hashCode();
  }


  public void copyInto(BoxedValue copy)
  {
    // Copies the reference only; the QName itself is not duplicated.
    copy.value = this.value;
  }


  public BoxedValue copy()
  {
    final com.aspose.omr.internal.BoxedValue copy = new com.aspose.omr.internal.BoxedValue();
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
