/*
 * Integer constants naming where a seek offset is counted from, registered with EnumBase so that
 * 0, 1 and 2 map to Begin, Current and End.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

public final class SeekOrigin extends EnumBase
{
  public static final int Begin = 0;

  public static final int Current = 1;

  public static final int End = 2;

  static
  {
    EnumBase.register(new EnumBase.EnumBuilder(SeekOrigin.class, Integer.class)
    {
      {
        addConstant("Begin", 0L);
        addConstant("Current", 1L);
        addConstant("End", 2L);
      }
    });
  }

  private SeekOrigin() {}
}
