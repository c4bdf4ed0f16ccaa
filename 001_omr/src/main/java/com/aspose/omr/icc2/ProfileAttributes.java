/*
 * Names the bit values of the profile attributes field and registers them as a flags enum, so
 * EnumHelper can turn IccHeader.attributes into names.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Represent attributes of ICC profile.
 */
@MarkerAnnotation
final class ProfileAttributes extends EnumBase {
  public static final long Transparency = 1L;
  public static final long Matte = 2L;
  public static final long MediaNegative = 4L;
  public static final long MediaBlackAndWhite = 8L;

  private ProfileAttributes() {
  }

  static {
    // Each value is a distinct power of two, so a combined value such as 5 holds both Transparency
    // and MediaNegative.
    EnumBase.register(new EnumBase.FlagsEnumBuilder(ProfileAttributes.class, Long.class) {
      {
        addConstant("Transparency", 1L);
        addConstant("Matte", 2L);
        addConstant("MediaNegative", 4L);
        addConstant("MediaBlackAndWhite", 8L);
      }
    });
  }
}
