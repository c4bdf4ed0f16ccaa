/*
 * Three flag states with fixed codes 0 to 2. fromCode scans the constants and throws
 * IllegalArgumentException for any other code, such as 3; parse needs the exact constant name.
 */
package com.aspose.omr.barcode6;

public enum EnableFlag { 
 
  AUTO(0), 
 
  DISABLED(1), 
 
  ENABLED(2); 
 
  public static EnableFlag[] getAll() { 
    return (EnableFlag.values().clone());
  }
 
  public static EnableFlag parse(String value) { 
    return Enum.valueOf(EnableFlag.class, value);
  }
 
  private final int code;
  EnableFlag(int code) { 
    this.code = code;
  }
  public int getCode() { 
    return code;
  }
  public static EnableFlag fromCode(int code) { 
    for(EnableFlag item : EnableFlag.getAll()) 
      if(item.getCode() == code) 
        return item;
    throw new IllegalArgumentException(" " + code);
  }
}
