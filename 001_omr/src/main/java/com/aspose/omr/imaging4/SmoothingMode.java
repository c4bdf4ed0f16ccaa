/*
 * Integer constants for a smoothing mode, registered with EnumBase under their names. Invalid is
 * -1, and the others run from Default at 0 to AntiAlias at 4. The private constructor leaves only
 * the static ints for use.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

public final class SmoothingMode extends EnumBase
{
  public static final int Invalid = -1;

  public static final int Default = 0;

  public static final int HighSpeed = 1;

  public static final int HighQuality = 2;

  public static final int None = 3;

  public static final int AntiAlias = 4;

  static
  {
    EnumBase.register(new EnumBase.EnumBuilder(SmoothingMode.class, Integer.class)
    {
      {
        addConstant("Invalid", -1L);
        addConstant("Default", 0L);
        addConstant("HighSpeed", 1L);
        addConstant("HighQuality", 2L);
        addConstant("None", 3L);
        addConstant("AntiAlias", 4L);
      }
    });
  }

  private SmoothingMode() {}
}
