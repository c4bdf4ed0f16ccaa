/*
 * Names the two flag bits of the profile flags field and registers them so IccHeader.flags can be
 * shown by name; a value of 3 has both bits set.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Represent flags of ICC profile.
 */
@MarkerAnnotation
final class ProfileFlags extends EnumBase {
  public static final long EmbeddedProfile = 1L;
  public static final long UseWithEmbeddedDataOnly = 2L;

  private ProfileFlags() {
  }

  static {
    EnumBase.register(new EnumBase.FlagsEnumBuilder(ProfileFlags.class, Long.class) {
      {
        addConstant("EmbeddedProfile", 1L);
        addConstant("UseWithEmbeddedDataOnly", 2L);
      }
    });
  }
}
