/*
 * Three enable modes coded 0, 1 and 2. getAll hands out a fresh array per call, parse accepts only
 * exact constant names, and fromCode rejects unmatched codes such as -1 with
 * IllegalArgumentException.
 */
package com.aspose.omr.barcode6;

/// The enum represents enable mode values.
public enum EnableMode { 
 
  AUTO(0),
 
  DISABLED(1),
 
  ENABLED(2); 
 
  public static EnableMode[] getAll() { 
    return (EnableMode.values().clone());
  }
 
  public static EnableMode parse(String value) { 
    return Enum.valueOf(EnableMode.class, value);
  }
 
  private final int code;
  EnableMode(int code) { 
    this.code = code;
  }
  public int getCode() { 
    return code;
  }
  public static EnableMode fromCode(int code) { 
    for(EnableMode item : EnableMode.getAll()) 
      if(item.getCode() == code) 
        return item;
    throw new IllegalArgumentException(" " + code);
  }
}
