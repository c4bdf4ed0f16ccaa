/*
 * Immutable wrapper whose equality, hash and text follow the wrapped value, with null handled: two
 * null wrappers are equal, hash to 0 and print "null". Clone and CloneTo always throw
 * IllegalStateException, so copying through ValueType is not supported.
 */
package com.aspose.omr.flags;

import com.aspose.omr.System.ValueType;

public class NonNullValue<T> extends ValueType<T> {
  
  private final T value;
  
  public NonNullValue(T purified) {
    value = purified;
  }
  
  public T getValue() { return value; }

  @Override
  public void CloneTo(T target) {
    throw new IllegalStateException(); 
  }
  
  @Override
  public T Clone() {
    throw new IllegalStateException();
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (this == obj) return true;
    if (!(obj instanceof NonNullValue)) return false;
    NonNullValue<?> other = (NonNullValue<?>)obj;
    if (value == null) return other.value == null;
    return value.equals(other.value);
  }
  
  @Override
  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }
  
  @Override
  public String toString() {
    return String.valueOf(value);
  }

}
