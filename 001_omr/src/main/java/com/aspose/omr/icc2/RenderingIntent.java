/*
 * Lists rendering intent codes as int constants, matching the int IccHeader.renderingIntent, and
 * registers them under Integer while passing long literals to addConstant.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;

/**
 * Rendering intents of ICC profiles.
 */
public final class RenderingIntent extends EnumBase {
  public static final int Perceptual = 0;
  public static final int RelativeColorimetric = 1;
  public static final int Saturation = 2;
  public static final int AbsoluteColorimetric = 3;
  /**
   * Undefined lies far outside the 0 to 3 range of the other intents.
   */
  public static final int Undefined = 1061109567;

  private RenderingIntent() {
  }

  static {
    EnumBase.register(new EnumBase.EnumBuilder(RenderingIntent.class, Integer.class) {
      {
        addConstant("Perceptual", 0L);
        addConstant("RelativeColorimetric", 1L);
        addConstant("Saturation", 2L);
        addConstant("AbsoluteColorimetric", 3L);
        addConstant("Undefined", 1061109567L);
      }
    });
  }
}
