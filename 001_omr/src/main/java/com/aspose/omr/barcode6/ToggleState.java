/*
 * Toggle states DEFAULT, ON and OFF with codes 0, 1 and 2; getCode exposes the code, and parse
 * throws for names other than the exact constants.
 */
package com.aspose.omr.barcode6;

/// Toggle state.
public enum ToggleState {
  /// Default mode.
  DEFAULT(0),
  /// Enabled mode.
  ON(1),
  /// Disabled mode.
  OFF(2);
  public static ToggleState[] getAll() { 
    return (ToggleState.values().clone());
  }
 
  public static ToggleState parse(String s) { 
    return Enum.valueOf(ToggleState.class, s);
  }
 
  private final int code;
  ToggleState(int code) { 
    this.code = code;
  }
  public int getCode() { 
    return code;
  }
}
