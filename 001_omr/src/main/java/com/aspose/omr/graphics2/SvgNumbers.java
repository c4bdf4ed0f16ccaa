package com.aspose.omr.graphics2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Xml.XmlFormat;

public class SvgNumbers {
  /**
   * Rounds to three decimals before formatting, e.g. 1.23456 becomes 1.235.
   */
  public static String formatDouble(double val) {
    return XmlFormat.format(MathHelper.round(val, 3));
  }

  public static String formatInt(int val) {
    return XmlFormat.format(val);
  }

  public static String formatFloat(float val) {
    return XmlFormat.format(MathHelper.roundFloat(val));
  }
}
