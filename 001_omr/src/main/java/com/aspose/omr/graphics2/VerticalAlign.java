/*
 * Lists the vertical text positions TOP, MIDDLE and BOTTOM with numeric values 0 to 2; all returns
 * a fresh copy of the values.
 */
package com.aspose.omr.graphics2;

public enum VerticalAlign {
  TOP(0),
  MIDDLE(1),
  BOTTOM(2);

  public static VerticalAlign[] all() {
    return values().clone();
  }

  public static VerticalAlign fromName(String name) {
    // Enum.valueOf throws IllegalArgumentException for a name that matches no constant exactly.
    return VerticalAlign.valueOf(VerticalAlign.class, name);
  }

  private final int value;

  private VerticalAlign(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
