/*
 * Lists the device class codes as long constants and registers the same name and value pairs with
 * EnumBase.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;

/**
 * Device classes of ICC profiles.
 */
public final class ProfileClass extends EnumBase {
  public static final long InputClass = 1935896178L;
  public static final long DisplayClass = 1835955314L;
  public static final long OutputClass = 1886549106L;
  public static final long LinkClass = 1818848875L;
  public static final long AbstractClass = 1633842036L;
  public static final long ColorSpaceClass = 1936744803L;
  public static final long NamedColorClass = 1852662636L;

  private ProfileClass() {
  }

  static {
    // The registered pairs repeat the field values by hand, so a changed or added constant must be
    // changed in both places; the seven values are distinct and are registered with the plain
    // builder, not the flags builder.
    EnumBase.register(new EnumBase.EnumBuilder(ProfileClass.class, Long.class) {
      {
        addConstant("InputClass", 1935896178L);
        addConstant("DisplayClass", 1835955314L);
        addConstant("OutputClass", 1886549106L);
        addConstant("LinkClass", 1818848875L);
        addConstant("AbstractClass", 1633842036L);
        addConstant("ColorSpaceClass", 1936744803L);
        addConstant("NamedColorClass", 1852662636L);
      }
    });
  }
}
