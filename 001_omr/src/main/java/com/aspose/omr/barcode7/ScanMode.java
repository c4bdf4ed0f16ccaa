/*
 * Integer codes for four scan modes. The static block registers each code with EnumBase under its
 * display name, and the private constructor prevents instances.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;

class ScanMode extends EnumBase {
   public final static int NORMAL = 0;
   public final static int BINARIZED = 1;
   public final static int DECREASED_GRAY = 2;
   public final static int FAST = 3;

   private ScanMode() {
   }

   static {
      EnumBase.register(new EnumBuilder(ScanMode.class, Integer.class) {{ add("Normal", (long) NORMAL); add("Binarized", (long) BINARIZED); add("DecreasedGray", (long) DECREASED_GRAY); add("Fast", (long) FAST); }});
   }
}
