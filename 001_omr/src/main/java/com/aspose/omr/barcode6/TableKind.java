/*
 * Three table kinds carrying codes 0, 1 and 2; parse requires the exact constant name, and getAll
 * returns a fresh array.
 */
package com.aspose.omr.barcode6;

/// Type of table.
public enum TableKind {
  C_TABLE(0),
  N_TABLE(1),
  OTHER(2); 
 
  public static TableKind[] getAll() { 
    return (TableKind.values().clone());
  }
 
  public static TableKind parse(String value) { 
    return Enum.valueOf(TableKind.class, value);
  }
 
  private final int code;
  TableKind(int code) { 
    this.code = code;
  }
  public int getCode() { 
    return code;
  }
}
