/*
 * Enum-style type on the Enum_ base class with two constants, EVALUATION at ordinal 0 and LICENSED
 * at ordinal 1. values hands out a clone of the private array so callers cannot change it, and
 * valueOf looks a constant up by its name.
 */
package com.aspose.omr.internal;

public final class LicenseType2 extends com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_<LicenseType2> {
  public static final LicenseType2 EVALUATION = new LicenseType2("EVALUATION", 0);
  public static final LicenseType2 LICENSED = new LicenseType2("LICENSED", 1);
  private static final LicenseType2[] VALUES = {LicenseType2.EVALUATION, LicenseType2.LICENSED};

  public static LicenseType2[] values() throws CloneNotSupportedException {
    return VALUES.clone();
  }

  public static LicenseType2 valueOf(String name) {
    return com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_.valueOf(LicenseType2.class, name);
  }
  
  private LicenseType2(String name, int ord) {
    super(name, ord);
  }
}
